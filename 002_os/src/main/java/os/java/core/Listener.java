/*
 * Marker Handler subtype for events; adds no methods beyond handle.
 */
package os.java.core;

public interface Listener<E> extends Handler<E>
{
}
