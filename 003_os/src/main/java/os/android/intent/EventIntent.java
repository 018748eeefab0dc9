/*
 * Wraps an Android Intent as an event whose action is the event type and whose "data" extra holds
 * a Bundle payload. Every constructor stamps a "class" extra with this class's name, and
 * isEventIntent checks that extra to tell these intents apart from other intents.
 */
package os.android.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class EventIntent extends Intent {

	public static final String EVENT = "event";
	public static final String DATA = "data";

	public static final String CLASS = "class";
	
	public EventIntent() {
		super();
		putExtra(CLASS, EventIntent.class.getName());
	}

	public EventIntent(Intent o) {
		super(o);
		putExtra(CLASS, EventIntent.class.getName());
	}

	public EventIntent(String action) {
		super(action);
		putExtra(CLASS, EventIntent.class.getName());
	}

	public EventIntent(String action, Uri uri) {
		super(action, uri);
		putExtra(CLASS, EventIntent.class.getName());
	}

	public EventIntent(Context packageContext, Class<?> cls) {
		super(packageContext, cls);
		putExtra(CLASS, EventIntent.class.getName());
	}

	public EventIntent(String action, Uri uri, Context packageContext,
			Class<?> cls) {
		super(action, uri, packageContext, cls);
		putExtra(CLASS, EventIntent.class.getName());
	}

	/**
	 * BasePeer.messageArrived uses this form to broadcast an incoming message, with the peer's
	 * event type as the action.
	 */
	public EventIntent(String event, Bundle data) {
		super(event);
		putExtra(CLASS, EventIntent.class.getName());
		setEventData(data);
	}

	/**
	 * Returns false when the extra is absent or holds another class name; a null intent throws
	 * NullPointerException.
	 */
	public static boolean isEventIntent(Intent o) {
		return EventIntent.class.getName().equals(o.getStringExtra(CLASS));
	}
	
	public String getEventType() {
		return getAction();
	}

	public void setEventType(String event) {
		setAction(event);
	}

	public Bundle getEventData() {
		return getBundleExtra(DATA);
	}

	public void setEventData(Bundle data) {
		putExtra(DATA, data);
	}
}
