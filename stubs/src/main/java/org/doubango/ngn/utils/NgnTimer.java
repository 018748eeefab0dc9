/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.utils;

import java.util.Timer;

/** A daemon timer; like any Timer, once cancelled it takes no more tasks. */
public class NgnTimer extends Timer {
	public NgnTimer() {
		super("NgnTimer", true);
	}
}
