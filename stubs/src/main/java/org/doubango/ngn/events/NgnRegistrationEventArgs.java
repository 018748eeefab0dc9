/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.events;

import android.os.Parcel;

/** A change of the registration. */
public class NgnRegistrationEventArgs extends NgnEventArgs<NgnRegistrationEventArgs.NgnRegistrationEventTypes> {
	/**
	 * Only these four states exist here; the Doubango stack also reports failed registration and
	 * failed unregistration.
	 */
	public static final String ACTION_REGISTRATION_EVENT = NgnRegistrationEventArgs.class.getName() + ".ACTION_REGISTRATION_EVENT";

	public enum NgnRegistrationEventTypes {
		REGISTRATION_INPROGRESS, REGISTRATION_OK, UNREGISTRATION_INPROGRESS, UNREGISTRATION_OK
	}

	public static final Creator<NgnRegistrationEventArgs> CREATOR = new Creator<NgnRegistrationEventArgs>() {
		@Override
		public NgnRegistrationEventArgs createFromParcel(Parcel in) {
			return new NgnRegistrationEventArgs(in.readLong(), NgnRegistrationEventTypes.valueOf(in.readString()));
		}

		@Override
		public NgnRegistrationEventArgs[] newArray(int size) {
			return new NgnRegistrationEventArgs[size];
		}
	};

	public NgnRegistrationEventArgs(long sessionId, NgnRegistrationEventTypes eventType) {
		super(sessionId, eventType);
	}

	public void broadcast() {
		broadcast(ACTION_REGISTRATION_EVENT);
	}
}
