/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.sip;

import java.util.ArrayList;
import java.util.List;

import org.doubango.ngn.utils.NgnPredicate;

/** Chat and file transfer sessions (MSRP); no such session is set up here. */
public class NgnMsrpSession extends NgnInviteSession {
	private static final List<NgnMsrpSession> sessions = new ArrayList<NgnMsrpSession>();

	public static int getSize(NgnPredicate<NgnMsrpSession> predicate) {
		int size = 0;
		for (NgnMsrpSession session : sessions)
			if (predicate.apply(session))
				size++;
		return size;
	}

	public static boolean hasActiveSession(NgnPredicate<NgnMsrpSession> predicate) {
		for (NgnMsrpSession session : sessions)
			if (session.getState() != InviteState.TERMINATED && predicate.apply(session))
				return true;
		return false;
	}
}
