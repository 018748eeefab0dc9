/*
 * Manager contract that adds a configuration string, factories for T keyed by K, lifecycle hooks,
 * and resolving a T from any Object.
 */
package os.java.configuration;

import java.util.List;
import java.util.Map;

import os.java.core.Resolver;
import os.java.lang.Manager;
import os.java.pattern.factory.Factory;

public interface ConfigurableManager<K,T extends Configurable> extends Manager<K,T>, Resolver<Object,T>
{	
	public String getConfiguration();
	public void setConfiguration(String configuration);
	
	public Map<K,Factory<T>> getFactories();
	public void setFactories(Map<K,Factory<T>> factories);
	
	public List<K> getFactoryKeys();
	public Factory<T> getFactory(K key);
	public void setFactory(K key, Factory<T> factory);
	
	/**
	 * Hooks named for the points before and after construction and destruction of a managed
	 * object.
	 */
	public void preConstruct(T object);
	public void postConstruct(T object);
	public void preDestroy(T object);
	public void postDestroy(T object);
}
