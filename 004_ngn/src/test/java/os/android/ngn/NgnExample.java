/*
 * Prints each step of using 004_ngn's Ngn rather than asserting, so the output shows what a caller
 * sees. A receiver prints every REGISTRATION and INVITE broadcast with its data. The steps run in
 * the order configure, register before the stack is started, start the stack and run its service,
 * register, call, hang up, stop and dispose. idle() is called after the call and after the hang-up
 * so that the broadcasts they queued are printed between the steps.
 */
package os.android.ngn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import os.android.ane.Host;
import os.android.intent.EventIntent;

/** Example of 004_ngn's Ngn: configure, start, register and call through the stack stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NgnExample {
	@Test
	public void run() {
		Host host = new Host();
		BroadcastReceiver printer = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("event " + intent.getAction() + " " + new EventIntent(intent).getEventData());
			}
		};
		IntentFilter filter = new IntentFilter(Ngn.REGISTRATION);
		filter.addAction(Ngn.INVITE);
		host.application.registerReceiver(printer, filter);
		Ngn ngn = Ngn.getInstance();
		ngn.initialize(host.activity);
		ngn.setConfiguration(Map.of("IDENTITY_IMPI", "ann", "IDENTITY_IMPU", "sip:ann@example.org", "NETWORK_REALM", "example.org"));
		System.out.println("configuration " + ngn.getConfiguration());
		// Registering before startStack shows what the method answers when no stack is running.
		System.out.println("register before start: " + ngn.registerIdentity(host.activity));
		// launchService runs the service that startStack asked for, and prints its class name.
		System.out.println("start stack: " + ngn.startStack() + ", service " + host.launchService().getClass().getName());
		System.out.println("register: " + ngn.registerIdentity(host.activity) + ", state " + ngn.getRegistrationState());
		String call = ngn.makeCall("bob", true, true);
		System.out.println("call to bob: session " + call + ", " + ngn.getSessionState(call) + ", " + ngn.getMediaType(call));
		// Lets the queued broadcasts for the new call reach the printer before the hang-up.
		host.idle();
		System.out.println("hang up: " + ngn.hangupCall(call) + ", " + ngn.getSessionState(call));
		// Delivers the hang-up's broadcasts before the stack is stopped.
		host.idle();
		System.out.println("stop stack: " + ngn.stopStack());
		ngn.dispose();
	}
}
