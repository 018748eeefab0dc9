/*
 * Holds an application's descriptive fields, an external context object, an object manager and an
 * activated flag that activate sets and passivate clears. Configuration is inherited from
 * BaseConfigurable. Every accessor reads or writes its field directly with no checks, so nulls are
 * stored as given. A new instance starts not activated, with its own BaseObjectManager.
 */
package os.java.application;

import os.java.configuration.BaseConfigurable;
import os.java.object.BaseObjectManager;
import os.java.object.ObjectManager;

/**
 * A basic implementation of Application
 * 
 * @param <T>
 *            application type
 */
public class BaseApplication<T> extends BaseConfigurable implements Application<T> {
	protected String id;
	protected String name;
	protected String label;
	protected String type;
	protected String description;
	/**
	 * Stored as a plain Object with no type check, so what it holds is up to the caller.
	 */
	protected Object externalContext;
	/**
	 * Each instance gets a fresh manager. setObjectManager replaces it and also accepts null.
	 */
	protected ObjectManager objectManager = new BaseObjectManager<Object>();
	/**
	 * False until activate is called; passivate sets it back to false.
	 */
	protected boolean activated;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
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
	public String getLabel() {
		return label;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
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
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Object getExternalContext() {
		return externalContext;
	}

	@Override
	public void setExternalContext(Object externalContext) {
		this.externalContext = externalContext;
	}

	@Override
	public ObjectManager getObjectManager() {
		return objectManager;
	}

	@Override
	public void setObjectManager(ObjectManager objectManager) {
		this.objectManager = objectManager;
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
}
