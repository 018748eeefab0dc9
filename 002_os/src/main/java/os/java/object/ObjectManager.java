package os.java.object;

/**
 * The Object Manager Interface ...
 *
 * @param <T> object type.
 */
public interface ObjectManager<T> extends os.java.lang.Manager<String, T> {

	/**
	 * Returns the object manager's class loader.
	 *
	 * @return a the class loader.
	 */
	public ClassLoader getClassLoader();

	/**
	 * Sets the object manager's class loader.
	 *
	 * @param loader a class loader.
	 */
	public void setClassLoader(ClassLoader loader);

	/**
	 * Gets the object from a remote location.
	 *
	 * @param id the remote object reference.
	 * @param clazz the remote object type.
	 * @param args optional remote object arguments.
	 *
	 * @return a class object reference.
	 */
	public <T> T getRemoteObject(String id, Class<T> clazz, Object... args);
}
