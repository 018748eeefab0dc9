/*
 * Tests the ngn context, a SIP voice and video stack, through the test Host. It covers
 * configuration, starting and stopping the stack and its service, registration, calls and their
 * states, video views and device audio. Every test begins with initialize and ends with stopStack
 * and dispose, so stack state does not carry over between tests. The start helper sets an
 * identity, starts the stack and creates the service it asked for; most tests need this before
 * they register or call. Events reach the app as JSON strings on the "event" channel. They show up
 * only after host.idle runs the queued main-looper work, and the events helper then filters them
 * by kind.
 */
package os.android.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.doubango.ngn.NgnEngine;
import org.doubango.ngn.media.NgnMediaType;
import org.doubango.ngn.sip.NgnAVSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import os.android.ngn.NgnService;
import os.android.util.JsonUtils;
import os.android.util.ViewUtils;

/** The SIP/VoIP stack through the ngn context. */
@RunWith(RobolectricTestRunner.class)
public class NgnTest {
	private static final String IDENTITY = "{\"IDENTITY_IMPI\":\"bob\",\"IDENTITY_IMPU\":\"sip:bob@example.org\",\"NETWORK_REALM\":\"example.org\"}";
	private final Host host = new Host();
	/**
	 * Set by start. It stays null in tests that never start the stack.
	 */
	private Service service;

	@Before
	public void initialize() {
		host.call("ngn", "initialize");
	}

	@After
	public void dispose() {
		// This also runs in tests that never started the stack, so stopStack must cope with a
		// stack that is not running.
		host.call("ngn", "stopStack");
		host.dispose("ngn");
	}

	/** Starts the stack with the identity and brings up the service the engine asked for. */
	private void start() {
		assertEquals(true, host.value("ngn", "setConfiguration", IDENTITY, true));
		assertEquals(true, host.value("ngn", "startStack"));
		// startStack only asks for the service; here it is created, so tests can check its type
		// and the stack has it running.
		service = host.launchService();
	}

	/** The ngn events of this kind, as the data maps the app receives. */
	private List<Map<?, ?>> events(String kind) throws Exception {
		List<Map<?, ?>> data = new ArrayList<Map<?, ?>>();
		// Entries with a different "event" value are skipped. Each entry kept is only its "data"
		// map, cast to a Map.
		for (String event : host.events("event")) {
			Map<String, Object> map = JsonUtils.getMap(event);
			if (kind.equals(map.get("event")))
				data.add((Map<?, ?>) map.get("data"));
		}
		return data;
	}

	private Notification notification(int id) {
		// Reads a posted notification by id from the shadow NotificationManager. The result is
		// null when none with that id is showing.
		return shadowOf((NotificationManager) host.application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void stackStartsWithItsConfigurationAndStops() throws Exception {
		start();
		assertTrue(service instanceof NgnService);
		Map<String, Object> configuration = JsonUtils.getMap((String) host.value("ngn", "getConfiguration"));
		assertEquals("sip:bob@example.org", configuration.get("IDENTITY_IMPU"));
		assertEquals(true, host.value("ngn", "stopStack"));
		// stopStack also stops the service, which shows up as the next stopped-service intent.
		Intent stopped = shadowOf(host.application).getNextStoppedService();
		assertEquals(NgnService.class.getName(), stopped.getComponent().getClassName());
	}

	@Test
	public void identityRegistersWithEventsAndNotification() throws Exception {
		start();
		assertEquals(true, host.value("ngn", "registerIdentity"));
		assertEquals(true, host.value("ngn", "isIdentityRegistered"));
		assertEquals("connected", host.value("ngn", "getRegistrationState"));
		// Registration events are posted to the main looper, so they appear only after idle runs
		// the queue.
		host.idle();
		List<Map<?, ?>> events = events("registration");
		// There are exactly two events: in progress, then OK with the same session and state
		// "connected". Map.of equality means the OK event may carry no extra keys.
		assertEquals(2, events.size());
		assertEquals("REGISTRATION_INPROGRESS", events.get(0).get("type"));
		assertEquals(Map.of("type", "REGISTRATION_OK", "session", events.get(0).get("session"), "state", "connected"), events.get(1));
		assertEquals("Registered", shadowOf(notification(19833894)).getContentText());
		// The registration notification is ongoing, so the user cannot swipe it away.
		assertEquals(Notification.FLAG_ONGOING_EVENT, notification(19833894).flags & Notification.FLAG_ONGOING_EVENT);

		assertEquals(true, host.value("ngn", "unregisterIdentity", false));
		assertEquals("terminated", host.value("ngn", "getRegistrationState"));
		assertEquals(false, host.value("ngn", "isIdentityRegistered"));
		host.idle();
		// Index 3 is the fourth registration event: the two from registering come first, then
		// those from unregistering.
		assertEquals("UNREGISTRATION_OK", events("registration").get(3).get("type"));
	}

	@Test
	public void registrationNeedsAStartedStackAndAnIdentity() {
		assertEquals(true, host.value("ngn", "setConfiguration", IDENTITY, true));
		// Registering fails before startStack. It fails again after a start if IDENTITY_IMPI is
		// empty.
		assertEquals(false, host.value("ngn", "registerIdentity"));
		assertEquals(true, host.value("ngn", "setConfiguration", "{\"IDENTITY_IMPI\":\"\"}", true));
		assertEquals(true, host.value("ngn", "startStack"));
		assertEquals(false, host.value("ngn", "registerIdentity"));
		// With no registered identity, makeCall gives null instead of a session id.
		assertNull(host.value("ngn", "makeCall", "peer", false, true));
	}

	@Test
	public void callsGoThroughTheirStates() throws Exception {
		start();
		host.call("ngn", "registerIdentity");
		// Session ids cross to the app as decimal strings and are turned back into sessions with
		// Long.valueOf.
		String outgoing = (String) host.value("ngn", "makeCall", "peer", false, true);
		assertEquals("sip:peer@example.org", NgnAVSession.getSession(Long.valueOf(outgoing)).getRemotePartyUri());
		assertEquals("inprogress", host.value("ngn", "getSessionState", outgoing));
		assertEquals("audio", host.value("ngn", "getMediaType", outgoing));

		// Creates an incoming call directly in the stack, standing in for a remote party ringing
		// in.
		NgnAVSession incoming = NgnAVSession.createIncomingSession(NgnEngine.getInstance().getSipService().getSipStack(),
				NgnMediaType.AudioVideo, "sip:alice@example.org");
		String id = String.valueOf(incoming.getId());
		assertEquals("incoming", host.value("ngn", "getSessionState", id));
		assertEquals(true, host.value("ngn", "acceptCall", id));
		assertEquals("incall", host.value("ngn", "getSessionState", id));
		// The in-call notification is posted through the looper, so idle must run before it can be
		// read.
		host.idle();
		assertEquals("In Call (2)", shadowOf(notification(19833892)).getContentText());

		assertEquals(true, host.value("ngn", "setMute", id, true));
		assertEquals(true, host.value("ngn", "isMuted", id));
		assertEquals(true, host.value("ngn", "setAudioSpeakerEnabled", id, true));
		assertEquals(true, host.value("ngn", "isAudioSpeakerEnabled", id));
		assertEquals(true, host.value("ngn", "toggleCamera", id));
		assertFalse(incoming.isFrontCamera());
		assertEquals(true, host.value("ngn", "playDtmf", 5));
		// playDtmf reaches the engine's sound service, which records each tone, here the single 5.
		assertEquals(List.of(5), ((NgnEngine.SoundService) NgnEngine.getInstance().getSoundService()).getDtmf());

		assertEquals(true, host.value("ngn", "hangupCall", id));
		assertEquals("terminated", host.value("ngn", "getSessionState", id));
		assertEquals(true, host.value("ngn", "hangupCall", outgoing));
		host.idle();
		List<Map<?, ?>> invites = events("invite");
		// There is one event per change, in order: the outgoing call's INPROGRESS, the incoming
		// call, its CONNECTED, then one TERMINATED for each hang-up.
		assertEquals(List.of("INPROGRESS", "INCOMING", "CONNECTED", "TERMINATED", "TERMINATED"),
				invites.stream().map(event -> event.get("type")).toList());
		assertEquals(Map.of("type", "CONNECTED", "session", id, "state", "incall"), invites.get(2));
		// With both calls ended, the in-call notification is taken down.
		assertNull(notification(19833892));

		// A call after one has ended still gets its blank packets.
		NgnAVSession next = NgnAVSession.createIncomingSession(NgnEngine.getInstance().getSipService().getSipStack(),
				NgnMediaType.Audio, "sip:carol@example.org");
		assertEquals(true, host.value("ngn", "acceptCall", String.valueOf(next.getId())));
		// Runs the work posted for the new call's accept, which must complete without error.
		host.idle();
	}

	@Test
	public void statesAndMediaTypesHaveNames() {
		start();
		host.call("ngn", "registerIdentity");
		// Spaces are stripped from tel URIs, so "tel:+33 1 23" becomes "tel:+33123".
		String id = (String) host.value("ngn", "makeCall", "tel:+33 1 23", true, true);
		assertEquals("tel:+33123", NgnAVSession.getSession(Long.valueOf(id)).getRemotePartyUri());
		assertEquals("audioVideo", host.value("ngn", "getMediaType", id));
		// Each listed name round-trips through setMediaType. An unknown name leaves the type
		// reading "none".
		for (String type : new String[] { "video", "sms", "chat", "fileTransfer", "msrp", "all", "none" }) {
			assertEquals(true, host.value("ngn", "setMediaType", id, type));
			assertEquals(type, host.value("ngn", "getMediaType", id));
		}
		host.call("ngn", "setMediaType", id, "unknown");
		assertEquals("none", host.value("ngn", "getMediaType", id));
		// Id 999 matches no session: getters answer "none" and actions answer false, without a
		// fault. A non-numeric id is different: it returns null and raises the one fault.
		assertEquals("none", host.value("ngn", "getSessionState", "999"));
		assertEquals("none", host.value("ngn", "getMediaType", "999"));
		assertEquals(false, host.value("ngn", "setMediaType", "999", "audio"));
		assertEquals(false, host.value("ngn", "acceptCall", "999"));
		assertEquals(false, host.value("ngn", "hangupCall", "999"));
		assertEquals(false, host.value("ngn", "startVideo", "999", "{}"));
		assertNull(host.call("ngn", "getSessionState", "x"));
		assertEquals(1, host.events("fault").size());
	}

	@Test
	public void invalidUrisAreNotCalled() {
		start();
		host.call("ngn", "registerIdentity");
		// An empty target, one with a space, and a tel target with letters are refused with null.
		// A target that already has a domain keeps it and only gains the sip: scheme.
		assertNull(host.value("ngn", "makeCall", "", false, true));
		assertNull(host.value("ngn", "makeCall", "two words", false, true));
		assertNull(host.value("ngn", "makeCall", "tel:abc", false, true));
		assertEquals("sip:carol@other.org", NgnAVSession.getSession(Long.valueOf((String) host.value("ngn", "makeCall",
				"carol@other.org", false, true))).getRemotePartyUri());
	}

	@Test
	public void videoShowsOverTheActivityAndClicksAreEvents() throws Exception {
		start();
		host.call("ngn", "registerIdentity");
		String id = (String) host.value("ngn", "makeCall", "peer", true, true);
		// The options turn on the remote (consumer) and local (producer) views. With
		// producerPosition 9, the preview ends up aligned to the parent's bottom, as checked
		// below.
		assertEquals(true, host.value("ngn", "startVideo", id, "{\"consumer\":true,\"producer\":true,\"producerPosition\":9}"));
		// The native view is added as the first child of the activity's content root. It holds one
		// video view for each enabled side, so two here.
		ViewGroup content = (ViewGroup) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup nativeView = ViewUtils.getNativeView(host.activity);
		assertSame(nativeView, content.getChildAt(0));
		assertEquals(2, nativeView.getChildCount());
		NgnAVSession session = NgnAVSession.getSession(Long.valueOf(id));
		assertTrue(session.isSendingVideo());
		RelativeLayout.LayoutParams producer = (RelativeLayout.LayoutParams) session.startVideoProducerPreview().getLayoutParams();
		assertEquals(200, producer.width);
		assertEquals(RelativeLayout.TRUE, producer.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		// A click on the remote view turns into a "native" event carrying the session id once the
		// looper runs.
		session.startVideoConsumerPreview().performClick();
		host.idle();
		assertEquals(Map.of("type", "videoConsumerClick", "session", id), events("native").get(0));

		assertEquals(true, host.value("ngn", "stopVideo", id));
		// indexOfChild gives -1 for a view that is no longer a child, so -1 + 1 = 0 shows that
		// stopVideo removed the native view.
		assertEquals(0, content.indexOfChild(nativeView) + 1);
		assertFalse(session.isSendingVideo());
	}

	@Test
	public void videoDefaultsShowNothingAndSendNoVideo() {
		start();
		host.call("ngn", "registerIdentity");
		// The second makeCall flag asks for video and the third for audio: (false, true) gives
		// audio, (true, true) gives audioVideo, and (true, false) gives video.
		String id = (String) host.value("ngn", "makeCall", "peer", true, false);
		// Empty options enable neither view, so the native view stays empty and no video is sent.
		assertEquals(true, host.value("ngn", "startVideo", id, "{}"));
		assertEquals(0, ViewUtils.getNativeView(host.activity).getChildCount());
		assertFalse(NgnAVSession.getSession(Long.valueOf(id)).isSendingVideo());
		assertEquals("video", host.value("ngn", "getMediaType", id));
	}

	@Test
	public void deviceAudioVibratesAndPlaysTones() {
		// Vibrating needs no started stack. The shadow Vibrator records the requested duration.
		host.call("ngn", "vibrate", 300);
		assertEquals(300, shadowOf((Vibrator) host.application.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(true, host.value("ngn", "setSpeakerEnabled", true));
		assertEquals(true, host.value("ngn", "isSpeakerEnabled"));
		// Turning the speaker on also switches the audio mode to in-call.
		assertEquals(AudioManager.MODE_IN_CALL, ((AudioManager) host.application.getSystemService(Context.AUDIO_SERVICE)).getMode());
		host.call("ngn", "setSpeakerEnabled", false);
		assertEquals(false, host.value("ngn", "isSpeakerEnabled"));

		NgnEngine.SoundService sound = (NgnEngine.SoundService) NgnEngine.getInstance().getSoundService();
		assertEquals(true, host.value("ngn", "playRingTone"));
		assertTrue(sound.isRingTonePlaying());
		host.call("ngn", "stopRingTone");
		assertFalse(sound.isRingTonePlaying());
		assertEquals(true, host.value("ngn", "playRingBackTone"));
		assertTrue(sound.isRingBackTonePlaying());
		host.call("ngn", "stopRingBackTone");
		assertFalse(sound.isRingBackTonePlaying());
		// In this environment the looping keep-awake sound reports false, and stopping it still
		// returns a non-null value.
		assertEquals(false, host.value("ngn", "playKeepAwakeSoundLooping", true));
		assertNotNull(host.value("ngn", "stopKeepAwakeSound"));
	}
}
