/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.utils;

import java.util.Timer;
import java.util.TimerTask;

/** A timer that stays usable: cancel drops the scheduled tasks, and the next schedule starts afresh. */
public class NgnTimer {
	private Timer timer;

	public synchronized void schedule(TimerTask task, long delay, long period) {
		if (timer == null)
			timer = new Timer("NgnTimer", true);
		timer.schedule(task, delay, period);
	}

	public synchronized void cancel() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}
}
