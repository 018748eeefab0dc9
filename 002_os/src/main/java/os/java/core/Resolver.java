package os.java.core;

/**
 * Maps a descriptor of type D to an object of type T. resolve may throw any Exception.
 */
public interface Resolver<D, T> extends Cloneable
{
	/**
	 * Resolve the specified descriptor.
	 * 
	 * @param d Descriptor.
	 * @return Object.
	 * @throws Exception Exception.
	 */
	public T resolve(D d) throws Exception;
}
