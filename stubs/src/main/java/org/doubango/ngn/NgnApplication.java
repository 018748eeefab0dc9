/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn;

import android.content.Context;
import android.app.NotificationManager;
import android.media.AudioManager;

/** The application context the stack works in, and the system services it uses. */
public class NgnApplication {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		NgnApplication.context = context;
	}

	public static NotificationManager getNotificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static AudioManager getAudioManager() {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/** Sends an event of the stack to the application, when there is one. */
	public static void broadcast(android.content.Intent intent) {
		if (context != null)
			context.sendBroadcast(intent);
	}
}
