package os.java.lang;

import java.util.HashMap;
import java.util.Map;

import os.java.context.Context;
import os.java.pattern.factory.BaseFactory;

/**
 * A basic implementation of Manager
 * 
 * @param <K>
 *            Key type
 * @param <T>
 *            Object type
 */
public class BaseManager<K, T> extends BaseFactory<T> implements Manager<K, T> {
	public static final String NAME_TAG = "name";
	public static final String TYPE_TAG = "type";

	private Map<K,T> objects = new HashMap<K,T>();

	protected Context context;
	protected String prefix;
	protected String name;
	protected String type;
	protected boolean activated;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getPrefix() {
		if (prefix == null) {
			// Computed once. With no context the empty string is cached, and a later setContext
			// has no effect until setPrefix(null).
			prefix = getContext() == null ? "" : getContext().getId();
		}
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean isActivated() {
		return activated;
	}

	@Override
	public void activate() {
		activated = true;
	}

	@Override
	public void passivate() {
		activated = false;
	}

	/**
	 * Do the callback before construction
	 * <p>
	 * This method is executed when registering a pair of key object, before
	 * the object is stored
	 * 
	 * @param object
	 *            to be registered
	 */
	public void preConstruct(T object) {
	}

	/**
	 * Do the callback after construction
	 * <p>
	 * This method is executed when registering a pair of key object, after the
	 * object is stored
	 * 
	 * @param object
	 *            to be registered
	 */
	public void postConstruct(T object) {
	}

	/**
	 * Do the callback before destruction
	 * <p>
	 * This method is executed when removing a pair of key object, before the
	 * object is removed
	 * 
	 * @param object
	 *            to be removed
	 */
	public void preDestroy(T object) {
	}

	/**
	 * Do the callback after destruction
	 * <p>
	 * This method is executed when removing a pair of key object, after the
	 * object is removed
	 * 
	 * @param object
	 *            to be removed
	 */
	public void postDestroy(T object) {
	}

	@Override
	public T getObject(K key) {
		return objects.get(key);
	}

	@Override
	public T setObject(K key, T object) {
		// A null object means removal, so null is never stored as a value.
		if (object == null)
			return removeKey(key);
		// The hooks get only the new object; an object replaced under the same key gets no destroy
		// callbacks.
		preConstruct(object);
		T obj = objects.put(key, object);
		postConstruct(object);
		return obj;
	}

	public T removeKey(K key) {
		// A null key returns null and runs no callbacks.
		if (key == null)
			return null;
		// For a missing key, preDestroy and postDestroy still run, with null.
		T object = getObject(key);
		preDestroy(object);
		T obj = objects.remove(key);
		postDestroy(object);
		return obj;
	}
}
