/*
 * Tests the shared Notifier against one broker kept for the whole class. The tests cover a round
 * trip of text and byte payloads through subscribe and publish, the dropping of empty payloads,
 * and the numeric messages of Paho exceptions. Before each test the notifier's client and state
 * are reset. A receiver is then registered that adds every notification's event bundle to
 * received, so assertions read the bundles in arrival order.
 */
package os.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import os.android.ane.Host;
import os.android.intent.EventIntent;
import os.android.notification.Notifier;

/** 001_os's own messaging peer over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class MessagingPeerTest {
	/**
	 * Held as a class rule, so one broker serves every test in this class.
	 */
	@ClassRule
	public static final Host.Broker broker = new Host.Broker();
	private final Host host = new Host();
	/**
	 * This is a shared instance, so its state carries over between tests unless freshPeer resets
	 * it.
	 */
	private final Notifier notifier = Notifier.getNotifierInstance();
	private final List<Bundle> received = new ArrayList<Bundle>();

	@Before
	public void freshPeer() {
		// Clearing the client and setting the state to NONE makes each test start disconnected,
		// whatever the previous test left behind.
		notifier.setClient(null);
		notifier.changeConnectionState(ConnectionState.NONE);
		notifier.initialize(host.application);
		host.application.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(new EventIntent(intent).getEventData());
			}
		}, new IntentFilter(Notifier.NOTIFICATION));
	}

	@Test
	public void peerPublishesAndReceivesOverTheBroker() throws Throwable {
		assertSame(notifier, Notifier.getInstance());
		notifier.setClientId("peer-001");
		assertNotNull(notifier.connect(Map.of("uri", broker.uri())));
		assertTrue(host.await(10000, notifier::isConnected));
		// A second connect while already connected returns null.
		assertNull(notifier.connect(null));
		notifier.subscribe("chat", new MessageOption(null, 1, -1));
		notifier.publish("chat", "hello", null);
		notifier.publish("chat", new byte[] { 1, 2 }, Map.of("qos", 1));
		// Both publishes come back through the subscription. Text arrives as type 1 with its
		// string as data. The bytes {1, 2} arrive as type 0 with their Base64 form "AQI=".
		assertTrue(host.await(10000, () -> received.size() == 2));
		assertEquals("hello", received.get(0).getString("data"));
		assertEquals(1, received.get(0).getInt("type"));
		assertEquals("chat", received.get(0).getString("topic"));
		assertEquals("AQI=", received.get(1).getString("data"));
		assertEquals(0, received.get(1).getInt("type"));

		assertNotNull(notifier.disconnect(null));
		// The private state field is read by reflection, because the wait is for it to reach
		// DISCONNECTED.
		assertTrue(host.await(10000, () -> ReflectionHelpers.getField(notifier, "state") == ConnectionState.DISCONNECTED));
		// Once disconnected, a further disconnect returns null.
		assertNull(notifier.disconnect(null));
	}

	@Test
	public void emptyPayloadIsDropped() throws Exception {
		// The callback is called directly, with no broker involved, and the zero-length message
		// produces no notification.
		notifier.messageArrived("chat", new MqttMessage(new byte[0]));
		notifier.messageArrived("chat", new MqttMessage(new byte[] { 1 }));
		// Runs pending work so the broadcasts reach the receiver before the count is checked.
		host.idle();
		assertEquals(1, received.size());
		assertEquals("", received.get(0).getString("data"));
	}

	@Test
	public void pahoMessagesAreKeyNumbers() throws Exception {
		// Paho's message here is just the reason code as text: REASON_CODE_CLIENT_TIMEOUT gives
		// "32000".
		assertEquals("32000", new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT).getMessage());
		// Starting a broker and then closing it leaves an address with nothing listening.
		Host.Broker closed = new Host.Broker().start();
		closed.close();
		notifier.setClientId("peer-unreachable");
		// Connect runs on another thread, and any Throwable is returned as the future's value
		// instead of being thrown.
		CompletableFuture<Object> connect = CompletableFuture.supplyAsync(() -> {
			try {
				return notifier.connect(Map.of("uri", closed.uri(), "timeout", 5000));
			} catch (Throwable t) {
				return t;
			}
		});
		assertTrue(host.await(10000, connect::isDone));
		// 32103 is Paho's reason code for failing to connect to the server.
		assertEquals("32103", ((MqttException) connect.get()).getMessage());
	}
}
