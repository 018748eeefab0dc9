package os.java.core;

/**
 * Source that yields one object per call. pull may throw any Exception.
 */
public interface Pull<T> extends Cloneable
{
	/**
	 * Pull.
	 * 
	 * @return Object.
	 * @throws Exception Exception.
	 */
	public T pull() throws Exception;
}
