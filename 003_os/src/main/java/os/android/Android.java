/*
 * Empty Android subclass of the Java base class, adding nothing.
 */
package os.android;

import os.java.Java;

public class Android extends Java {

}
