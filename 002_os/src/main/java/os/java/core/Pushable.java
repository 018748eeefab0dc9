/*
 * Marker subtype of Push adding no methods beyond push.
 */
package os.java.core;

public interface Pushable<T> extends Push<T>
{
}
