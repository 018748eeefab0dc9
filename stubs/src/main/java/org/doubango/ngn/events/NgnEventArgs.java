/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.events;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import org.doubango.ngn.NgnApplication;

/** An event of the stack about one session, broadcast embedded in an intent as EXTRA_EMBEDDED. */
public abstract class NgnEventArgs<T extends Enum<T>> implements Parcelable {
	public static final String EXTRA_EMBEDDED = "EXTRA_EMBEDDED";

	private final long sessionId;
	private final T eventType;

	protected NgnEventArgs(long sessionId, T eventType) {
		this.sessionId = sessionId;
		this.eventType = eventType;
	}

	public long getSessionId() {
		return sessionId;
	}

	public T getEventType() {
		return eventType;
	}

	protected void broadcast(String action) {
		NgnApplication.broadcast(new Intent(action).putExtra(EXTRA_EMBEDDED, this));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(sessionId);
		out.writeString(eventType.name());
	}
}
