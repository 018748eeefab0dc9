package os.java.event;

import java.util.EventObject;

public class BaseEvent extends EventObject implements Event {
	private String type;
	private Object[] objects;

	/**
	 * @param source
	 *            of the event
	 */
	public BaseEvent(final Object source) {
		super(source);
	}

	/**
	 * @param source
	 *            of the event
	 * @param type
	 *            of the event
	 */
	public BaseEvent(final Object source, final String type) {
		super(source);
		setType(type);
	}

	/**
	 * @param source
	 *            of the event
	 * @param type
	 *            of the event
	 * @param objects
	 *            associated with the event
	 */
	public BaseEvent(final Object source, final String type,
			final Object... objects) {
		super(source);
		setType(type);
		setObjects(objects);
	}

	/**
	 * @see os.java.event.Event#getSource()
	 */
	@Override
	public Object getSource() {
		return source;
	}

	/**
	 * @see os.java.event.Event#setSource(java.lang.Object)
	 */
	@Override
	public void setSource(final Object source) {
		// This writes EventObject's protected source field, which is transient, so a serialized
		// event does not carry its source.
		this.source = source;
	}

	/**
	 * @see os.java.event.Event#getType()
	 */
	@Override
	public String getType() {
		// A null or empty type is replaced by the class name and kept, so later calls return that
		// name.
		if (type == null || type.length() == 0)
			type = getClass().getName();
		return type;
	}

	/**
	 * @see os.java.event.Event#setType(java.lang.String)
	 */
	@Override
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * @see os.java.event.Event#getObject()
	 */
	@Override
	public Object getObject() {
		return objects == null || objects.length == 0 ? null : objects[0];
	}

	/**
	 * @see os.java.event.Event#setObject(java.lang.Object)
	 */
	@Override
	public void setObject(final Object object) {
		// With no array yet, a one-element array is made. Otherwise slot 0 is overwritten in
		// place, which also changes an array passed to setObjects.
		if (objects == null || objects.length == 0)
			objects = new Object[] { object };
		else
			objects[0] = object;
	}

	/**
	 * @see os.java.event.Event#getObjects()
	 */
	@Override
	public Object[] getObjects() {
		return objects;
	}

	/**
	 * @see os.java.event.Event#setObjects(java.lang.Object[])
	 */
	@Override
	public void setObjects(final Object[] objects) {
		this.objects = objects;
	}
}
