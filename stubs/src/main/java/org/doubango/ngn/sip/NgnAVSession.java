/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.sip;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.doubango.ngn.NgnEngine;
import org.doubango.ngn.events.NgnInviteEventArgs;
import org.doubango.ngn.events.NgnInviteEventArgs.NgnInviteEventTypes;
import org.doubango.ngn.media.NgnMediaType;

/**
 * An audio/video call. Outgoing calls start with makeCall and stay in progress (no remote party
 * answers here); incoming calls come from the host through createIncomingSession. Every change is
 * broadcast as an invite event. Ended sessions stay known by their id.
 */
public class NgnAVSession extends NgnInviteSession {
	/** What the remote device last told of itself. */
	public static class DeviceInfo {
		private String orientation = "portrait";

		public String getOrientation() {
			return orientation;
		}
	}

	private static final Map<Long, NgnAVSession> sessions = new LinkedHashMap<Long, NgnAVSession>();

	private final NgnSipStack sipStack;
	private final DeviceInfo remoteDeviceInfo = new DeviceInfo();
	private String remotePartyUri;
	private Context context;
	private View consumerPreview;
	private View producerPreview;
	private boolean sendingVideo;
	private boolean microphoneMute;
	private boolean speakerOn;
	private boolean frontCamera = true;
	private boolean held;

	protected NgnAVSession(NgnSipStack sipStack, NgnMediaType mediaType) {
		this.sipStack = sipStack;
		this.mediaType = mediaType;
		synchronized (sessions) {
			sessions.put(getId(), this);
		}
	}

	public static NgnAVSession createOutgoingSession(NgnSipStack sipStack, NgnMediaType mediaType) {
		return new NgnAVSession(sipStack, mediaType);
	}

	/** Host side: a remote party calls; refused (null) unless the stack runs. */
	public static NgnAVSession createIncomingSession(NgnSipStack sipStack, NgnMediaType mediaType, String remotePartyUri) {
		if (sipStack == null || !sipStack.isStarted())
			return null;
		NgnAVSession session = new NgnAVSession(sipStack, mediaType);
		session.remotePartyUri = remotePartyUri;
		session.change(InviteState.INCOMING, NgnInviteEventTypes.INCOMING);
		return session;
	}

	public static NgnAVSession getSession(long id) {
		synchronized (sessions) {
			return sessions.get(id);
		}
	}

	/** The number of sessions that have not ended. */
	public static int getSize() {
		int size = 0;
		synchronized (sessions) {
			for (NgnAVSession session : sessions.values())
				if (session.isActive())
					size++;
		}
		return size;
	}

	public static boolean hasActiveSession() {
		return getSize() > 0;
	}

	/** The first session in a call, other than the one with this id. */
	public static NgnAVSession getFirstActiveCallAndNot(long id) {
		synchronized (sessions) {
			for (NgnAVSession session : sessions.values())
				if (session.getId() != id && session.state == InviteState.INCALL)
					return session;
		}
		return null;
	}

	/** Ends the calls of a stack that stops. */
	static void hangUpAll(NgnSipStack sipStack) {
		for (NgnAVSession session : sessions.values().toArray(new NgnAVSession[0]))
			if (session.sipStack == sipStack)
				session.hangUpCall();
	}

	public String getRemotePartyUri() {
		return remotePartyUri;
	}

	public void setRemotePartyUri(String remotePartyUri) {
		this.remotePartyUri = remotePartyUri;
	}

	/** Calls the URI; needs the stack running and the identity registered. */
	public boolean makeCall(String uri) {
		if (state != InviteState.NONE || sipStack == null || !sipStack.isStarted()
				|| !NgnEngine.getInstance().getSipService().isRegistered())
			return false;
		remotePartyUri = uri;
		change(InviteState.INPROGRESS, NgnInviteEventTypes.INPROGRESS);
		return true;
	}

	public boolean acceptCall() {
		if (state != InviteState.INCOMING)
			return false;
		change(InviteState.INCALL, NgnInviteEventTypes.CONNECTED);
		return true;
	}

	public boolean hangUpCall() {
		if (!isActive())
			return false;
		change(InviteState.TERMINATED, NgnInviteEventTypes.TERMINATED);
		return true;
	}

	public boolean holdCall() {
		if (state != InviteState.INCALL || held)
			return false;
		held = true;
		new NgnInviteEventArgs(getId(), NgnInviteEventTypes.LOCAL_HOLD_OK).broadcast();
		return true;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** The view the remote party's video shows in. */
	public View startVideoConsumerPreview() {
		if (consumerPreview == null && context != null)
			consumerPreview = new View(context);
		return consumerPreview;
	}

	/** The view the local camera shows in. */
	public View startVideoProducerPreview() {
		if (producerPreview == null && context != null)
			producerPreview = new View(context);
		return producerPreview;
	}

	public boolean isSendingVideo() {
		return sendingVideo;
	}

	public void setSendingVideo(boolean sendingVideo) {
		this.sendingVideo = sendingVideo;
	}

	public boolean isMicrophoneMute() {
		return microphoneMute;
	}

	public void setMicrophoneMute(boolean microphoneMute) {
		this.microphoneMute = microphoneMute;
	}

	public boolean isSpeakerOn() {
		return speakerOn;
	}

	public void setSpeakerphoneOn(boolean speakerOn) {
		this.speakerOn = speakerOn;
	}

	/** Switches between the front and the back camera. */
	public void toggleCamera() {
		frontCamera = !frontCamera;
	}

	public boolean isFrontCamera() {
		return frontCamera;
	}

	/** Sends an empty video packet, so the remote party's decoder starts; no media flows here. */
	public void pushBlankPacket() {
	}

	public DeviceInfo getRemoteDeviceInfo() {
		return remoteDeviceInfo;
	}

	private boolean isActive() {
		return state != InviteState.NONE && state != InviteState.TERMINATED;
	}

	private void change(InviteState state, NgnInviteEventTypes event) {
		this.state = state;
		new NgnInviteEventArgs(getId(), event).broadcast();
	}
}
