/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.sip;

import java.util.concurrent.atomic.AtomicLong;

/** A SIP session with its own id. */
public abstract class NgnSipSession {
	public enum ConnectionState {
		NONE, CONNECTING, CONNECTED, TERMINATING, TERMINATED
	}

	private static final AtomicLong ids = new AtomicLong();

	private final long id = ids.incrementAndGet();

	public long getId() {
		return id;
	}
}
