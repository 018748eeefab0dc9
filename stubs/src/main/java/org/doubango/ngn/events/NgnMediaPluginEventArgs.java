/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.events;

import android.os.Parcel;

/** A change of a media plugin; no media runs here, so none is sent. */
public class NgnMediaPluginEventArgs extends NgnEventArgs<NgnMediaPluginEventArgs.NgnMediaPluginEventTypes> {
	public static final String ACTION_MEDIA_PLUGIN_EVENT = NgnMediaPluginEventArgs.class.getName() + ".ACTION_MEDIA_PLUGIN_EVENT";

	public enum NgnMediaPluginEventTypes {
		STARTED_OK, STOPPED_OK
	}

	public static final Creator<NgnMediaPluginEventArgs> CREATOR = new Creator<NgnMediaPluginEventArgs>() {
		@Override
		public NgnMediaPluginEventArgs createFromParcel(Parcel in) {
			return new NgnMediaPluginEventArgs(in.readLong(), NgnMediaPluginEventTypes.valueOf(in.readString()));
		}

		@Override
		public NgnMediaPluginEventArgs[] newArray(int size) {
			return new NgnMediaPluginEventArgs[size];
		}
	};

	public NgnMediaPluginEventArgs(long sessionId, NgnMediaPluginEventTypes eventType) {
		super(sessionId, eventType);
	}
}
