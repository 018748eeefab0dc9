/*
 * One receiver, registered in onCreate and removed in onDestroy, listens for the engine's
 * registration and invite broadcasts. Each event is first forwarded through forward with a state
 * read from Ngn at that moment. After that, registration and unregistration successes replace the
 * app notification, and every invite event refreshes the call notification.
 */
package os.android.ngn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.doubango.ngn.NgnNativeService;
import org.doubango.ngn.events.NgnInviteEventArgs;
import org.doubango.ngn.events.NgnRegistrationEventArgs;
import org.doubango.ngn.events.NgnRegistrationEventArgs.NgnRegistrationEventTypes;

import os.android.R;
import os.android.intent.EventIntent;

/**
 * The service the engine runs while the stack is started. It forwards the stack's registration
 * and invite events to the app as EventIntents, under Ngn.REGISTRATION and Ngn.INVITE with the
 * extras Ngn.TYPE, Ngn.SESSION and Ngn.STATE, and keeps the app and call notifications current.
 */
public class NgnService extends NgnNativeService {
	/**
	 * The receiver is kept so that onDestroy can unregister the same instance.
	 */
	private BroadcastReceiver broadcastReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The singleton is looked up for each event, so its current state is read.
				Ngn ngn = Ngn.getInstance();
				if (NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT.equals(intent.getAction())) {
					NgnRegistrationEventArgs args = intent.getParcelableExtra(NgnRegistrationEventArgs.EXTRA_EMBEDDED);
					forward(Ngn.REGISTRATION, args.getEventType().name(), args.getSessionId(), ngn.getRegistrationState());
					// Other registration event types are forwarded but leave the notification as
					// it is.
					if (args.getEventType() == NgnRegistrationEventTypes.REGISTRATION_OK)
						ngn.showAppNotif(R.drawable.icon, "Registered");
					else if (args.getEventType() == NgnRegistrationEventTypes.UNREGISTRATION_OK)
						ngn.showAppNotif(R.drawable.icon, "Unregistered");
				} else if (NgnInviteEventArgs.ACTION_INVITE_EVENT.equals(intent.getAction())) {
					NgnInviteEventArgs args = intent.getParcelableExtra(NgnInviteEventArgs.EXTRA_EMBEDDED);
					forward(Ngn.INVITE, args.getEventType().name(), args.getSessionId(),
							ngn.getSessionState(String.valueOf(args.getSessionId())));
					ngn.refreshAVCallNotif(R.drawable.icon);
				}
			}
		};
		IntentFilter filter = new IntentFilter(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT);
		filter.addAction(NgnInviteEventArgs.ACTION_INVITE_EVENT);
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy so no event arrives during teardown,
		// and the call notification is cancelled because nothing will refresh it any more.
		unregisterReceiver(broadcastReceiver);
		Ngn.getInstance().cancelAVCallNotif();
		super.onDestroy();
	}

	private void forward(String event, String type, long session, String state) {
		Bundle data = new Bundle();
		data.putString(Ngn.TYPE, type);
		// The session id travels as a string like the other extras, so 42 becomes "42".
		data.putString(Ngn.SESSION, String.valueOf(session));
		data.putString(Ngn.STATE, state);
		sendBroadcast(new EventIntent(event, data));
	}
}
