package os.java.object;

import os.java.Java;

/**
 * The Base Object Manager ...
 *
 * @param <T> object type.
 */
public class BaseObjectManager<T> extends os.java.lang.BaseManager<String, T> implements ObjectManager<T> {

	/**
	 * Creates a base object manager where the name and type is object.
	 */
	public BaseObjectManager() {

		// Both name and type are set to "object".
		this.setName("object");
		this.setType("object");
	}

	/**
	 * @see os.java.pattern.factory.Factory#create(java.lang.Object)
	 */
	public T create(Object data) {
		return null;
	}

	/**
	 * @see os.java.object.ObjectManager#getRemoteObject(java.lang.String,
	 * 	java.lang.Class, java.lang.Object[])
	 */
	@SuppressWarnings("unchecked")
	public <T> T getRemoteObject(String id, Class<T> clazz, Object... args) {

		ClassLoader loader = this.getClassLoader();
		// Without a loader of its own, this manager falls back to the one held by the
		// application's object manager.
		if (loader == null)
			loader = Java.getApplication().getObjectManager().getClassLoader();

		return null;
	}
}
