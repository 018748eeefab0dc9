/*
 * Contract for objects configured from Data, with a flag recording whether configuration has
 * happened.
 */
package os.java.configuration;

import os.java.data.Data;
import os.java.data.DataAware;

public interface Configurable extends DataAware
{
	public void configure(Data config);
	public Data configuration();
	
	public boolean isConfigured();
	public void setConfigured(boolean configured);
}
