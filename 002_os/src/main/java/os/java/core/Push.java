package os.java.core;

/**
 * Sink that accepts one object per call. push may throw any Exception.
 */
public interface Push<T> extends Cloneable
{
	/**
	 * Push the specified object.
	 * 
	 * @param o Object.
	 */
	public void push(T o) throws Exception;
}
