/*
 * Marker subtype of Pull adding no methods beyond pull.
 */
package os.java.core;

public interface Pullable<T> extends Pull<T>
{
}
