/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.sip;

import org.doubango.ngn.media.NgnMediaType;

/** A session set up by an INVITE: a call. */
public abstract class NgnInviteSession extends NgnSipSession {
	public enum InviteState {
		NONE, INCOMING, INPROGRESS, REMOTE_RINGING, EARLY_MEDIA, INCALL, TERMINATING, TERMINATED
	}

	protected InviteState state = InviteState.NONE;
	protected NgnMediaType mediaType;

	public InviteState getState() {
		return state;
	}

	public NgnMediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(NgnMediaType mediaType) {
		this.mediaType = mediaType;
	}
}
