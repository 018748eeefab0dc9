package os.java.event;

import os.java.core.Listener;

/**
 * Listener of event
 * 
 * @param <E>
 *            event type
 */
public interface EventListener<E extends Event> extends Listener<E>,
		java.util.EventListener {
}
