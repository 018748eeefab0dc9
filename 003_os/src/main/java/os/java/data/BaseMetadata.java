package os.java.data;

import os.java.configuration.BaseConfigurable;

/**
 * Base implementation of Metadata.
 * 
 * @param <T>
 *            metadata owner type
 */
public class BaseMetadata<T> extends BaseConfigurable implements Metadata<T> {

    protected boolean m_activated;
    protected T owner;

    /* (non-Javadoc)
     * @see os.java.data.Metadata#getOwner()
     */
    public T getOwner() {
        return owner;
    }

    /* (non-Javadoc)
     * @see os.java.data.Metadata#setOwner(T)
     */
    public void setOwner(T owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see os.java.data.Metadata#isActivated()
     */
    public boolean isActivated() {
        return m_activated;
    }

    /* (non-Javadoc)
     * @see os.java.data.Metadata#activate()
     */
    public void activate() {
        // Only the flag changes. Nothing is acquired or released, so a subclass that holds
        // resources has to override activate and passivate.
        this.m_activated = true;
    }

    /* (non-Javadoc)
     * @see os.java.data.Metadata#passivate()
     */
    public void passivate() {
        this.m_activated = false;
    }

    /**
     * The data returned here is not declared in this class; it comes from the supertype and is
     * returned as-is.
     */
    @Override
    public Data getData() {
        return data;
    }

}
