package os.java.event;

/**
 * A event with associated data
 * 
 */
public class DataEvent extends BaseEvent {
	/**
	 * @param source
	 *            of the event
	 */
	public DataEvent(final Object source) {
		super(source);
	}

	/**
	 * @param source
	 *            of the event
	 * @param type
	 *            of the event
	 */
	public DataEvent(final Object source, final String type) {
		super(source, type);
	}

	/**
	 * @param source
	 *            of the event
	 * @param type
	 *            of the event
	 * @param data
	 *            of the event
	 */
	public DataEvent(final Object source, final String type, final Object data) {
		// data has static type Object, so varargs wraps it in a one-element array. Even null data
		// gives objects {null}, length 1.
		super(source, type, data);
	}

	/**
	 * Get data obtained
	 * 
	 * @return data
	 */
	public Object getData() {
		return getObject();
	}

	/**
	 * Set data to pass
	 * 
	 * @param object
	 *            of the data
	 */
	public void setData(final Object object) {
		setObject(object);
	}
}
