package os.java.event;

import java.util.EventObject;

/**
 * BaseEvent is the default generic implementation of the {@link Event} inteface.
 * 
 * @see Event
 * 
 */
public class BaseEvent extends EventObject implements Event {

    private Object[] objects;
    private String type;

    /**
     * Instantiates a new base event.
     * 
     * @param source
     *            the source
     */
    public BaseEvent(Object source) {
        super(source);
    }

    /**
     * Instantiates a new base event.
     * 
     * @param source
     *            the source
     * @param type
     *            the type
     */
    public BaseEvent(Object source, String type) {
        super(source);
        setType(type);
    }

    /**
     * Instantiates a new base event.
     * 
     * @param source
     *            the source
     * @param type
     *            the type
     * @param objects
     *            the objects
     */
    public BaseEvent(Object source, String type, Object... objects) {
        // A call with only a source and a type resolves to the two-argument constructor, not this
        // one. In that case objects stays null until it is set.
        super(source);
        setType(type);
        setObjects(objects);
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        // This assigns EventObject's source field directly without a null check. That field is
        // transient, so the source does not survive serialization.
        this.source = source;
    }

    public String getType() {
        // When the type is null or empty, the class name is stored and returned from then on.
        // Clearing it with setType(null) makes the default apply again.
        if (type == null || type.length() == 0) {
            type = getClass().getName();
        }

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getObject() {
        return (objects == null || objects.length == 0) ? null : objects[0];
    }

    public void setObject(Object object) {
        // This writes into the existing array, so the change is visible to anyone holding the
        // array passed to setObjects. A new array is created only when none exists or it is empty.
        if (objects == null || objects.length == 0) {
            objects = new Object[] { object };
        } else {
            objects[0] = object;
        }
    }

    public Object[] getObjects() {
        return objects;
    }

    public void setObjects(Object[] objects) {
        this.objects = objects;
    }

}
