package os.java.pattern.factory;

/**
 * The Base Factory ...
 *
 * @param <T> object type.
 */
public class BaseFactory<T> extends os.java.configuration.BaseConfigurable implements Factory<T> {

	protected ClassLoader classLoader;
	protected Class<T> javaClass;

	/**
	 * Default Constructor.
	 */
	public BaseFactory() {
	}

	/**
	 * Creates a factory for the object class.
	 *
	 * @param clazz the factory object class.
	 */
	public BaseFactory(Class<T> clazz) {
		this.javaClass = clazz;
	}

	/**
	 * Gets the factory class loader.
	 *
	 * @return the factory class loader.
	 */
	public ClassLoader getClassLoader() {
		return this.classLoader;
	}

	/**
	 * Sets the factory class loader.
	 *
	 * @param loader the factory class loader.
	 */
	public void setClassLoader(ClassLoader loader) {
		this.classLoader = loader;
	}

	/**
	 * Returns the factory object class.
	 *
	 * @return the factory object class.
	 */
	public Class<T> getJavaClass() {
		return this.javaClass;
	}

	/**
	 * Sets the factory object class.
	 *
	 * @param clazz the factory object class.
	 */
	public void setJavaClass(Class<T> clazz) {
		this.javaClass = clazz;
	}

	/**
	 * @return the factory object class name.
	 */
	public String getClassName() {
		return ((this.getJavaClass() == null) ? null : this.getJavaClass().getName());
	}

	/**
	 * Sets the factory object class name.
	 *
	 * @param className the factory object class name.
	 */
	@SuppressWarnings("unchecked")
	public void setClassName(String className) {
		try {
			// Class.forName resolves through the classLoader field when one is set, else through
			// the loader that defined this class; the unchecked cast checks nothing against T.
			this.setJavaClass((Class<T>) Class.forName(className, true, this.classLoader != null ? this.classLoader : BaseFactory.class.getClassLoader()));
		} catch (RuntimeException e) {
			// Runtime exceptions pass through unwrapped; only checked ones such as
			// ClassNotFoundException get wrapped below.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @see os.java.pattern.factory.Factory#create(java.lang.Object)
	 */
	public T create(Object params) {
		try {
			// A null class yields null rather than an error; otherwise the class needs an
			// accessible no-argument constructor, and params are ignored.
			return ((this.javaClass == null) ? null : (T) this.javaClass.newInstance());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
