/*
 * Stores the owner this metadata describes and an activation flag that activate and passivate
 * switch; getData returns the data field inherited from BaseConfigurable.
 */
package os.java.data;

import os.java.configuration.BaseConfigurable;

/**
 * A metadata based implementation
 * 
 * @param <T>
 *            metadata's owner type
 */
public class BaseMetadata<T> extends BaseConfigurable implements Metadata<T> {
	protected T owner;

	/**
	 * False on a new object until activate() is called.
	 */
	protected boolean m_activated;

	@Override
	public T getOwner() {
		return owner;
	}

	@Override
	public void setOwner(T owner) {
		this.owner = owner;
	}

	@Override
	public boolean isActivated() {
		return m_activated;
	}

	@Override
	public void activate() {
		m_activated = true;
	}

	@Override
	public void passivate() {
		m_activated = false;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Data getData() {
		return data;
	}
}
