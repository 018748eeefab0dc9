/*
 * Base manager for configurable objects: it holds a map of factories by key and a configuration
 * string, and supplies default lifecycle hooks. preConstruct configures an object from its own
 * data, postConstruct activates any Activatable object and preDestroy passivates it. postDestroy
 * does nothing, and resolve returns null.
 */
package os.java.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import os.java.core.Activatable;
import os.java.lang.BaseManager;
import os.java.pattern.factory.Factory;

public class BaseConfigurableManager<K, T extends Configurable> extends BaseManager<K,T> implements ConfigurableManager<K,T>
{
	//Protected

	protected Map<K,Factory<T>> factories = new HashMap<K,Factory<T>>();

	protected String configuration;

	//Public
	
	public String getConfiguration()
	{
		return this.configuration;
	}
	
	public void setConfiguration(String configuration)
	{
		this.configuration = configuration;
	}
	
	public Map<K,Factory<T>> getFactories()
	{
		return this.factories;
	}
	
	public void setFactories(Map<K,Factory<T>> factories)
	{
		this.factories = factories;
	}
	
	public List<K> getFactoryKeys()
	{
		// A copy of the keys, so editing the list leaves the factories untouched.
		return new ArrayList<K>(factories.keySet());
	}
	
	public Factory<T> getFactory(K key)
	{
		return factories.get(key);
	}
	
	public void setFactory(K key, Factory<T> factory)
	{
		// A null factory removes the key instead of storing null.
		if(factory != null)
			factories.put(key, factory);
		else
			factories.remove(key);
	}

	//Overridable methods
	
	public void preConstruct(T object)
	{
		object.configure(object.getData());
	}
	
	public void postConstruct(T object)
	{
		if(object instanceof Activatable)
			((Activatable)object).activate();
	}
	
	public void preDestroy(T object)
	{
		if(object instanceof Activatable)
			((Activatable)object).passivate();
	}
	
	public void postDestroy(T object)
	{
		
	}
	
	public T resolve(Object name) throws Exception
	{
		return null;
	}  
}
