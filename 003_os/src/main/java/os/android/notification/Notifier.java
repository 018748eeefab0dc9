/*
 * Holds one eagerly created Notifier that tags its events with the "notification" type and carries
 * an Android context. initialize attaches the context and dispose clears it, so the peer has a
 * context only between those two calls.
 */
package os.android.notification;

import android.content.Context;

import os.android.message.BasePeer;

public class Notifier extends BasePeer {
	public static final String NOTIFICATION = "notification";
	
	private static Notifier instance = new Notifier();

	/**
	 * @return the instance of {@link Notifier}
	 */
	public static BasePeer getInstance() {
		return Notifier.getNotifierInstance();
	}

	/**
	 * @return the instance of {@link Notifier}
	 */
	public static Notifier getNotifierInstance() {
		return instance;
	}

	//--------------------------------------------------------------------------
	//
	//  Constructor
	//
	//--------------------------------------------------------------------------

	public Notifier() {
		super();

		setEventType(NOTIFICATION);
	}

	public void initialize(Context context) {
		setContext(context);
	}

	public void dispose() {
		setContext(null);
	}
}
