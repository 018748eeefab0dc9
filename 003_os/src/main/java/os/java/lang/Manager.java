package os.java.lang;

import os.java.configuration.Configurable;
import os.java.core.Activatable;
import os.java.pattern.factory.Factory;

/**
 * Generic Manager interface.
 * 
 * A manager should be configurable in a context and replace a static for type
 * of objects it manages. It is specific in the way the object it restored with
 * a key identifier. Types of objects manages and keys to retrieve are quite the
 * same whatever the specialization of the manager. Keys must differ in some way
 * to recover a specific instance.
 * 
 * The manager is not a configurable component. It just uses configuration to
 * capture some properties to know about itself. It also allow keyed retrieval
 * identification on returned object instances. The type of the instances should
 * be retrieved for example. 
 * 
 * The manager is intended to create instances following a specific pattern
 * (using configuration) or to return keyed objects.
 * 
 * Typical usage of manager goes through initialization of components (after
 * their activation). This should be executed at application startup. at this
 * timing of the application manager can call JNDI to retrieve Java
 * components like Datasource for example.
 * 
 * The manager is also able to instantiate objects for any module or
 * application any time in its execution life.
 * 
 * A manager must be activated. It is supposed to have all its properties
 * correctly configured and self executing. So configuration is done before
 * activation. Likewise, passivation is supposed to release all data and
 * resources a manager could acquired.
 * 
 * A manager supports many kind of configuration with a fixed predefined schema.
 * The schema is generic and contains these main parts:
 * <ul>
 * <li>a "type" (or category) of manager</li>
 * <li>a set of "item" that can refer to an object instance (class) or an
 * object id (java component, jndi or db). An item can refer a pattern for
 * factory pattern selection. Extra properties can be added.</li>
 * <li>an optional extra property.</li>
 * </ul>
 * 
 * Example:
 * param {
 *      tag = app.test.Sample
 *      category = myCategory
 *      name = myManager
 * }
 * property {
 *      key = mySample
 *      classname = app.test.Sample
 *      component = mySampleComponent
 * }
 * 
 * 
 * @param <K>
 *            type of objects identifier
 * @param <T>
 *            type of objects created by the factory.
 * 
 */
public interface Manager<K, T> extends Factory<T>, Configurable, Activatable {

    /**
     * Gets the manager instance name.
     * 
     * @return the name.
     */
    String getName();

    /**
     * Sets the manager name.
     * 
     * @param name
     *            the name to set.
     */
    void setName(String name);

    /**
     * Gets the manager category.
     * 
     * @return the category.
     */
    String getType();

    /**
     * Sets the manager category.
     * 
     * @param category
     *            the category to set.
     */
    void setType(String category);

    /**
     * Gets an object using the key
     * 
     * @param key
     *            the object key.
     * 
     * @return the object instance.
     */
    T getObject(K key);

    /**
     * Sets an object to its associated key. In case of passed object is null,
     * the associated object, if any, is removed.
     * 
     * @param key
     *            the object key.
     * @param object
     *            the object instance to set.
     * 
     * @return the object previously set to key, null if none.
     */
    T setObject(K key, T object);

}
