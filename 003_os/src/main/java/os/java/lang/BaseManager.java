package os.java.lang;

import java.util.HashMap;
import java.util.Map;

import os.java.context.Context;
import os.java.pattern.factory.BaseFactory;

/**
 * Basic class to implement a naming object manager. This manager should be
 * configurable within a context, and must contain an active state. The manager
 * is not a configurable component. It just uses configuration to capture some
 * properties to know about itself. It also allow keyed retrieval identification
 * on returned object instances. The type of the instances can be retrieved for
 * example.
 * 
 * The manager is intended to create instances following a specific pattern
 * (using configuration) or to return keyed objects.
 * 
 * Extending this class require to implement
 * <code>os.java.pattern.factory.Factory</code> interface and populate map
 * objects through setObject and removeKey methods. Moreover pre and post
 * controls while setting or removing objects are good points to perform
 * operations.
 * 
 * Generally activate method of this manager should initialize components it is
 * supporting (ie. creating mandatory instances).
 * 
 * @param <K>
 *            type of objects identifier
 * @param <T>
 *            type of objects created by the manager.
 * 
 * @see BaseFactory
 */
public class BaseManager<K, T> extends BaseFactory<T> implements Manager<K, T> {

    /** name configuration tag */
    public static final String NAME_TAG = "name";

    /** type configuration tag */
    public static final String TYPE_TAG = "type";

    protected Context context;
    protected String prefix;
    protected String name;
    protected String type;
    protected boolean activated;

    private Map<K, T> objects = new HashMap<K, T>();

    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @param context
     *            the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /** registry id prefix */
    public String getPrefix() {
        if (prefix == null) {
            // The prefix is cached on first use. If the context is set or changed afterwards, the
            // cached value does not follow it; without a context it is "".
            prefix = getContext() == null ? "" : getContext().getId();
        }
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isActivated() {
        return activated;
    }

    public void activate() {
        activated = true;
    }

    public void passivate() {
        activated = false;
    }

    /**
     * Control before setting an object to registry. Useful when merging
     * properties for example.
     * 
     * @param object
     *            the object
     */
    public void preConstruct(T object) {
    }

    /**
     * Control after setting an object to registry. Useful when adding callbacks
     * to an object for example.
     * 
     * @param object
     *            the object
     */
    public void postConstruct(T object) {
    }

    /**
     * Control before removing an object from registry. Useful when saving data
     * to file or storage for example.
     * 
     * @param object
     *            the object
     */
    public void preDestroy(T object) {
    }

    /**
     * Control after removing an object from registry. Useful when clearing
     * resources for example.
     * 
     * @param object
     *            the object
     */
    public void postDestroy(T object) {
    }

    public T getObject(K key) {
        return objects.get(key);
    }

    public T setObject(K key, T object) {
        T t = null;

        // A null object means removal, so the remove hooks run and the previous value is returned.
        if (object == null) {
            t = removeKey(key);
        } else {
            // The pre hook runs before the map is touched and the post hook after it. The return
            // value is the object the key held before, or null.
            preConstruct(object);

            t = objects.put(key, object);
            postConstruct(object);
        }

        return t;
    }

    public T removeKey(K key) {
        T t = null;

        // A null key is ignored: no hooks run and null is returned.
        if (key == null) {
            // do nothing and return
        } else {
            // The hooks run even when the key is absent, and in that case they receive null.
            // Overrides of preDestroy and postDestroy must accept null.
            T object = getObject(key);
            preDestroy(object);

            t = objects.remove(key);
            postDestroy(object);
        }

        return t;
    }

}
