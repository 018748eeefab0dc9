/*
 * Adds a configuration string and a map of factories keyed by K on top of BaseManager, and
 * supplies the lifecycle hooks. Before construction an object is configured from its own data.
 * After construction it is activated, and before destruction it is passivated, both only when it
 * implements Activatable. resolve yields null for any input.
 */
package os.java.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import os.java.core.Activatable;
import os.java.pattern.factory.Factory;

/**
 * A base class for configurable manager implementations.
 */
public class BaseConfigurableManager<K, T extends Configurable> extends os.java.lang.BaseManager<K, T> implements ConfigurableManager<K, T>{

    protected String configuration;
    protected Map<K, Factory<T>> factories = new HashMap<K, Factory<T>>();

    public BaseConfigurableManager() {
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }


    public Map<K, Factory<T>> getFactories() {
        return factories;
    }

    public void setFactories(Map<K, Factory<T>> factories) {
        this.factories = factories;
    }

    /**
     * Returns a new list, so changing it leaves the factory map untouched.
     */
    public List<K> getFactoryKeys() {
        return new ArrayList<K>(factories.keySet());
    }

    public Factory<T> getFactory(K key) {
        return factories.get(key);
    }

    /**
     * A null factory removes the key rather than storing null, so getFactory then returns null for
     * that key.
     */
    public void setFactory(K key, Factory<T> factory) {
        if (factory != null) {
            factories.put(key, factory);
        } else {
            factories.remove(key);
        }
    }

    @Override
    public void preConstruct(T object) {
        object.configure(object.getData());
    }

    @Override
    public void postConstruct(T object) {
        if (object instanceof Activatable) {
            ((Activatable)object).activate();
        }
    }

    @Override
    public void preDestroy(T object) {
        if (object instanceof Activatable) {
            ((Activatable)object).passivate();
        }
    }

    @Override
    public void postDestroy(T object) {
    }
    
    @Override
    public T resolve(Object data) throws Exception {
    	return null;
    }

}
