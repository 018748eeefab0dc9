/*
 * Specialises BasePeer so that incoming messages are broadcast under the "notification" action,
 * with initialize and dispose attaching and clearing the context.
 */
package os.android.notification;

import android.content.Context;

import os.android.message.BasePeer;

public class Notifier extends BasePeer {
	public static final String NOTIFICATION = "notification";

	private static Notifier instance = new Notifier();

	public static Notifier getNotifierInstance() {
		return instance;
	}

	public Notifier() {
		setEventType(NOTIFICATION);
	}

	public void initialize(Context context) {
		setContext(context);
	}

	public void dispose() {
		setContext(null);
	}

	/**
	 * Hides the static BasePeer.getInstance, so only calls made through Notifier get the notifier
	 * instance.
	 */
	public static BasePeer getInstance() {
		return Notifier.getNotifierInstance();
	}

}
