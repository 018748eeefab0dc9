/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.events;

import android.os.Parcel;

/** A change of a call session. */
public class NgnInviteEventArgs extends NgnEventArgs<NgnInviteEventArgs.NgnInviteEventTypes> {
	public static final String ACTION_INVITE_EVENT = NgnInviteEventArgs.class.getName() + ".ACTION_INVITE_EVENT";

	public enum NgnInviteEventTypes {
		INCOMING, INPROGRESS, CONNECTED, LOCAL_HOLD_OK, TERMINATED, REMOTE_DEVICE_INFO_CHANGED
	}

	public static final Creator<NgnInviteEventArgs> CREATOR = new Creator<NgnInviteEventArgs>() {
		@Override
		public NgnInviteEventArgs createFromParcel(Parcel in) {
			return new NgnInviteEventArgs(in.readLong(), NgnInviteEventTypes.valueOf(in.readString()));
		}

		@Override
		public NgnInviteEventArgs[] newArray(int size) {
			return new NgnInviteEventArgs[size];
		}
	};

	public NgnInviteEventArgs(long sessionId, NgnInviteEventTypes eventType) {
		super(sessionId, eventType);
	}

	public void broadcast() {
		broadcast(ACTION_INVITE_EVENT);
	}
}
