package os.java.core;

/**
 * Single-method consumer of values. It is the base of Callback and Listener.
 */
public interface Handler<T> extends Cloneable
{
	/**
	 * Handle the specified value.
	 * 
	 * @param t Value.
	 */
	public void handle(T t);
}
