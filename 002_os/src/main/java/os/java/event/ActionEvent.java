package os.java.event;

/**
 * Action event with data
 * 
 */
public class ActionEvent extends DataEvent {
	/**
	 * @param source
	 *            of the event
	 */
	public ActionEvent(final Object source) {
		super(source);
	}

	/**
	 * @param source
	 *            of the event
	 * @param type
	 *            of the event
	 */
	public ActionEvent(final Object source, final String type) {
		super(source, type);
	}

	/**
	 * @param source
	 *            of the event
	 * @param type
	 *            of the event
	 * @param data
	 *            associated with the event
	 */
	public ActionEvent(final Object source, final String type, final Object data) {
		// The data becomes the single element of the event's object array, so getData() and
		// getObject() return it.
		super(source, type, data);
	}
}
