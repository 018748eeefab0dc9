package os.java.data;

import java.io.Serializable;

import os.java.configuration.Configurable;

/**
 * Metadata is a description of any object
 * 
 * @param <T>
 *            Metadata's owner type
 */
public interface Metadata<T> extends Configurable, Serializable, Cloneable {
	/**
	 * meta
	 */
	public static final String META = "meta";

	/**
	 * Get Metadata owner
	 * 
	 * @return Metadata's owner
	 */
	public T getOwner();

	/**
	 * Set Metadata's owner
	 * 
	 * @param owner
	 *            Metadata's owner
	 */
	public void setOwner(T owner);

	/**
	 * Check if this data is activated
	 * 
	 * @return true if activated
	 */
	public boolean isActivated();

	/**
	 * Activate data
	 */
	public void activate();

	/**
	 * Passivate data
	 */
	public void passivate();
}
