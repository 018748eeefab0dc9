package os.java.core;

/**
 * Origin, destination and result share the type T. The context is untyped.
 */
public interface Transformer<T> extends Cloneable
{
	/**
	 * Transform the specified object in the specified context.
	 * 
	 * @param origin Origin.
	 * @param destination Destination.
	 * @param context Context.
	 * @return Object.
	 * @throws Exception Exception.
	 */
	public T transform(T origin, T destination, Object context) throws Exception;
}
