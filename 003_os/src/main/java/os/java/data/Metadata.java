package os.java.data;

import java.io.Serializable;

import os.java.configuration.Configurable;

/**
 * Metadata define additional information of an owning object.
 * 
 * @param <T>
 *            metadata owner type
 */
public interface Metadata<T> extends Configurable, Serializable, Cloneable {

    /** Metadata key */
    public static final String META = "meta";

    /**
     * Gets the owner. If there is no owner then null is returned.
     * 
     * @return the owner.
     */
    T getOwner();

    /**
     * Sets the metadata owner
     * 
     * @param owner
     *            the metadata owner.
     */
    void setOwner(T owner);

    /**
     * Gets the metadata activation status.
     * 
     * @return true if metadata is activated.
     */
    boolean isActivated();

    /**
     * Activates metadata if not already activated.
     */
    void activate();

    /**
     * Passivates metadata if activated and release resources.
     */
    void passivate();

}
