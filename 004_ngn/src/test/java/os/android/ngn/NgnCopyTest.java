/*
 * Runs 004_ngn's Ngn through a whole session: configure, start the stack, let NgnService run,
 * register, call, hang up, accept an incoming call and stop. A receiver on the REGISTRATION and
 * INVITE actions records each broadcast's type and state as one line. Registration must come after
 * startStack and launchService, and idle() must run before the list is checked, because the
 * broadcasts are delivered only then. The test also checks the notification the service posts once
 * registered.
 */
package os.android.ngn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.doubango.ngn.NgnEngine;
import org.doubango.ngn.media.NgnMediaType;
import org.doubango.ngn.sip.NgnAVSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import os.android.ane.Host;
import os.android.intent.EventIntent;

/** 004_ngn's own Ngn, with NgnService forwarding the stack's events. */
@RunWith(RobolectricTestRunner.class)
public class NgnCopyTest {
	@Test
	public void configuresStartsRegistersAndCalls() {
		Host host = new Host();
		List<String> events = new ArrayList<String>();
		host.application.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				EventIntent event = new EventIntent(intent);
				// Each broadcast becomes "event-type TYPE STATE", for example "registration
				// REGISTRATION_OK connected".
				events.add(event.getEventType() + " " + event.getEventData().getString(Ngn.TYPE) + " " + event.getEventData().getString(Ngn.STATE));
			}
		}, new IntentFilter(Ngn.REGISTRATION) {
			{
				// The anonymous IntentFilter subclass adds the INVITE action in its initializer,
				// so one receiver hears both actions.
				addAction(Ngn.INVITE);
			}
		});
		Ngn ngn = Ngn.getInstance();
		ngn.initialize(host.activity);
		// The configuration is a map from setting names to values; getConfiguration reads the same
		// keys back.
		assertTrue(ngn.setConfiguration(Map.of("IDENTITY_IMPI", "ann", "IDENTITY_IMPU", "sip:ann@example.org", "NETWORK_REALM", "example.org")));
		assertEquals("ann", ngn.getConfiguration().get("IDENTITY_IMPI"));
		assertTrue(ngn.startStack());
		// startStack asks for NgnService; launchService creates and runs it so the stack's events
		// get forwarded.
		assertTrue(host.launchService() instanceof NgnService);
		assertTrue(ngn.registerIdentity(host.activity));
		String call = ngn.makeCall("bob", false, true);
		// Right after makeCall the session reports "inprogress".
		assertEquals("inprogress", ngn.getSessionState(call));
		assertTrue(ngn.hangupCall(call));
		// The four expected broadcasts are delivered only here, in the order registration in
		// progress, registration ok, invite in progress, invite terminated.
		host.idle();
		assertEquals(List.of("registration REGISTRATION_INPROGRESS connected", "registration REGISTRATION_OK connected",
				"invite INPROGRESS terminated", "invite TERMINATED terminated"), events);
		// An id that names no session makes hangupCall answer false.
		assertFalse(ngn.hangupCall("999"));
		// A call after one has ended still gets its blank packets.
		assertTrue(ngn.acceptCall(String.valueOf(NgnAVSession.createIncomingSession(NgnEngine.getInstance().getSipService().getSipStack(),
				NgnMediaType.Audio, "sip:bob@example.org").getId())));
		host.idle();
		NotificationManager notifications = (NotificationManager) host.application.getSystemService(Context.NOTIFICATION_SERVICE);
		// Once registered, the notification under id 19833894 reads "Registered".
		assertEquals("Registered", shadowOf(shadowOf(notifications).getNotification(19833894)).getContentText());
		assertTrue(ngn.stopStack());
		// stopStack comes before dispose, leaving the shared Ngn instance released for later
		// tests.
		ngn.dispose();
	}
}
