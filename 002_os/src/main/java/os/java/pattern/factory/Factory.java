package os.java.pattern.factory;

/**
 * The factory interface ...
 *
 * @param <T> the object type.
 */
public interface Factory<T> extends Cloneable {

	/**
	 * Creates an object.
	 *
	 * @param params a factory parameter.
	 *
	 * @return the object.
	 */
	public T create(Object params);
}
