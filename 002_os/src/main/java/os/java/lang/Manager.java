package os.java.lang;

import os.java.configuration.Configurable;
import os.java.core.Activatable;
import os.java.pattern.factory.Factory;

/**
 * Manager interface
 * 
 * Manager is for managing objects by key
 * 
 * @param <K>
 *            Key type
 * @param <T>
 *            Object type
 */
public interface Manager<K, T> extends Factory<T>, Configurable, Activatable {
	/**
	 * Get name of this manager
	 * 
	 * @return name
	 */
	public String getName();

	/**
	 * Set name of this manager
	 * 
	 * @param name
	 *            of manager
	 */
	public void setName(String name);

	/**
	 * Get type of managed objects
	 * 
	 * @return type
	 */
	public String getType();

	/**
	 * Set type of this manager
	 * 
	 * @param type
	 *            of manager
	 */
	public void setType(String type);

	/**
	 * Get an object by key
	 * 
	 * @param key
	 *            key of the object
	 * @return object
	 */
	public T getObject(K key);

	/**
	 * Set an object by key
	 * 
	 * @param key
	 *            of the object
	 * @param object
	 *            to be added
	 * @return removed object if any
	 */
	public T setObject(K key, T object);
}
