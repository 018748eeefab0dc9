/*
 * Declares a manager that also resolves objects from arbitrary input. It holds a configuration
 * string and factories keyed by K, and exposes four hooks around constructing and destroying the
 * objects it manages.
 */
package os.java.configuration;

import java.util.List;
import java.util.Map;

import os.java.core.Resolver;
import os.java.pattern.factory.Factory;

/**
 * Defines a common interface for configurable manager implementations.
 */
public interface ConfigurableManager<K, T extends Configurable> extends os.java.lang.Manager<K, T>, Resolver<Object, T>{	

    public String getConfiguration();
    public void setConfiguration(String configuration);

    public Map<K, Factory<T>> getFactories();
    public void setFactories(Map<K, Factory<T>> factories);
	public Factory<T> getFactory(K key);
	public void setFactory(K key, Factory<T> factory);
	public List<K> getFactoryKeys();

	public void preConstruct(T object);
	public void postConstruct(T object);
	public void preDestroy(T object);
	public void postDestroy(T object);

}
