/*
 * Marker type with no methods; implementers are serializable and cloneable.
 */
package os.java.context;

import java.io.Serializable;

public interface Contextable<T> extends Serializable, Cloneable
{
}
