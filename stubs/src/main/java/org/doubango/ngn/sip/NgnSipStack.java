/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.sip;

import org.doubango.ngn.NgnEngine;

/** The running SIP stack. */
public class NgnSipStack {
	private boolean started = true;

	public boolean isStarted() {
		return started;
	}

	/** Stops the stack, which ends its calls and the registration. */
	public boolean stop() {
		NgnAVSession.hangUpAll(this);
		NgnEngine.getInstance().getSipService().unRegister();
		started = false;
		return true;
	}

	/** ENUM lookup of a phone number; there is no DNS here, so nothing is found. */
	public String dnsENUM(String service, String e164, String domain) {
		return null;
	}
}
