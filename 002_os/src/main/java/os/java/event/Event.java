package os.java.event;

import java.io.Serializable;

/**
 * OS/Java system common service event
 * <p>
 * Event contains a type name, associated objects and a source object, which
 * define the type and source of this event.
 * 
 */
public interface Event extends Cloneable, Serializable {
	/**
	 * Get event source
	 * 
	 * @return source of the event
	 */
	public Object getSource();

	/**
	 * Set event source
	 * 
	 * @param source
	 *            of the event
	 */
	public void setSource(Object source);

	/**
	 * Get type name of event
	 * 
	 * @return type name of event
	 */
	public String getType();

	/**
	 * Set type name of event
	 * 
	 * @param type
	 *            name of event
	 */
	public void setType(String type);

	/**
	 * Get the first object
	 * 
	 * @return first object associated with event
	 */
	public Object getObject();

	/**
	 * Set the first object
	 * 
	 * @param object
	 *            associated with event
	 */
	public void setObject(Object object);

	/**
	 * Get all objects
	 * 
	 * @return objects associated with event
	 */
	public Object[] getObjects();

	/**
	 * Set all objects
	 * 
	 * @param objects
	 *            associated with event
	 */
	public void setObjects(Object[] objects);
}
