package os.java.event;

import java.io.Serializable;

/**
 * Event is a core concept to transfer information between components.
 * 
 */
public interface Event extends Cloneable, Serializable {

    /**
     * Gets the source of this Event.
     * 
     * @return the source
     */
    Object getSource();

    /**
     * Sets the source of this Event.
     * 
     * @param source
     *            the new source
     */
    void setSource(Object source);

    /**
     * Gets the type of this event.
     * 
     * @return the type
     */
    String getType();

    /**
     * Sets the type of this event.
     * 
     * @param type
     *            the new type
     */
    void setType(String type);

    /**
     * Gets the main object of the event (first in objects).
     * 
     * @return the object
     */
    Object getObject();

    /**
     * Sets the main object of the event (first in objects).
     * 
     * @param object
     *            the new object
     */
    void setObject(Object object);

    /**
     * Gets the objects of the event.
     * 
     * @return the objects
     */
    Object[] getObjects();

    /**
     * Sets the objects of the event.
     * 
     * @param objects
     *            the new objects
     */
    void setObjects(Object[] objects);

}
