/*
 * Runs the notification context's MQTT messaging against a broker shared by the whole class. It
 * covers configuration, connecting, subscribing, text and binary publishes coming back as events,
 * unsubscribing and disconnecting. It also covers faults and the parsing of JSON options. The
 * Notifier is a single process-wide instance, so each test clears its client, id and state before
 * it initializes. Client answers come through the main looper, so the tests wait with host.await.
 * Calls that block on the broker run on another thread beside the looper.
 */
package os.android.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import os.android.message.ConnectionOption;
import os.android.message.MessageOption;
import os.android.notification.Notifier;
import os.android.util.JsonUtils;

/** Messaging over MQTT through the notification context. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMessagingTest {
	/**
	 * A class rule, so a single broker serves every test in this class.
	 */
	@ClassRule
	public static final Host.Broker broker = new Host.Broker();
	private final Host host = new Host();
	private final Notifier notifier = Notifier.getNotifierInstance();

	@Before
	public void freshPeer() {
		// The peer is one per process; each test starts it afresh on this test's device.
		notifier.setClient(null);
		notifier.setClientId(null);
		notifier.changeConnectionState(null);
		host.call("notification", "initialize");
	}

	@Test
	public void messagesGoThroughTheBrokerAndComeBackAsEvents() throws Throwable {
		assertEquals(true, host.value("notification", "setConfiguration", "{\"client\":\"ane-test\"}"));
		Map<String, Object> configuration = JsonUtils.getMap((String) host.value("notification", "getConfiguration"));
		// The stored configuration gains an "event" key set to "notification", the event kind that
		// messages arrive under.
		assertEquals(Map.of("client", "ane-test", "event", "notification"), configuration);

		assertEquals(true, host.value("notification", "connect", "{\"uri\":\"" + broker.uri() + "\"}"));
		// connect returns before the link is up, so the test polls isConnected for up to ten
		// seconds.
		assertTrue(host.await(10000, notifier::isConnected));
		assertEquals(true, host.value("notification", "subscribe", "news", "{\"qos\":1}"));
		assertEquals(true, host.value("notification", "publishText", "news", "hello", "{\"qos\":1}"));
		assertEquals(true, host.value("notification", "publishBinary", "news", new byte[] { 0, 1, 2, (byte) 255 }, "{}"));
		// The test subscribes to the topic it publishes to, so both publishes come back, making
		// exactly two events.
		assertTrue(host.await(10000, () -> host.events("event").size() == 2));

		List<String> events = host.events("event");
		Map<String, Object> text = JsonUtils.getMap(events.get(0));
		assertEquals("notification", text.get("event"));
		// Text arrives as type 1 and keeps the publish qos of 1.
		assertEquals(Map.of("topic", "news", "data", "hello", "type", 1, "qos", 1, "retained", false, "duplicate", false), text.get("data"));
		Map<?, ?> binary = (Map<?, ?>) JsonUtils.getMap(events.get(1)).get("data");
		// Binary payloads arrive Base64 encoded without line breaks, as type 0. The "{}" options
		// leave qos at 0.
		assertEquals(Base64.encodeToString(new byte[] { 0, 1, 2, (byte) 255 }, Base64.NO_WRAP), binary.get("data"));
		assertEquals(0, binary.get("type"));
		assertEquals(0, binary.get("qos"));

		assertEquals(true, host.value("notification", "unsubscribe", "news", "{}"));
		// After unsubscribing, the publish still succeeds, but no event returns; the count is
		// still two at the end.
		assertEquals(true, host.value("notification", "publishText", "news", "unheard", "{}"));
		// A future waits for its operation: the answer comes through the main looper.
		Future<?> delivery = notifier.publish("news", "unheard", Map.of("qos", 1));
		// Nothing runs the main looper during this get, so even a 1 ms wait times out.
		assertThrows(TimeoutException.class, () -> delivery.get(1, TimeUnit.MILLISECONDS));
		// Blocking on another thread lets host.await keep the looper turning until the delivery
		// completes.
		CompletableFuture<Boolean> waited = CompletableFuture.supplyAsync(() -> {
			try {
				delivery.get();
				return delivery.isDone();
			} catch (Exception e) {
				return false;
			}
		});
		assertTrue(host.await(10000, waited::isDone));
		assertTrue(waited.get());
		assertEquals(true, host.value("notification", "disconnnect", "{}"));
		// The private state field is read by reflection and compared by its string form.
		assertTrue(host.await(10000, () -> "DISCONNECTED".equals(String.valueOf((Object) ReflectionHelpers.getField(notifier, "state")))));
		assertEquals(2, host.events("event").size());
		assertTrue(host.events("fault").isEmpty());
	}

	@Test
	public void connectWithoutClientIdIsAFault() throws Exception {
		// The function waits for the broker's answer, which reaches the client through the main
		// looper, so it runs beside it as the runtime's thread would.
		Future<Object> result = CompletableFuture.supplyAsync(() -> host.value("notification", "connect",
				"{\"uri\":\"" + broker.uri() + "\",\"timeout\":5000}"));
		assertTrue(host.await(10000, result::isDone));
		assertNull(result.get());
		// The client id was cleared before the test, so the connect fails inside the client. The
		// call returns null, and the fault text carries the client's message.
		assertTrue(host.events("fault").get(0).contains("Null clientId"));
		assertFalse(notifier.isConnected());
	}

	@Test
	public void disconnectWhenNotConnectedSendsNothing() throws Throwable {
		// With no client, disconnect returns null, and the context still answers true.
		assertNull(notifier.disconnect(null));
		assertEquals(true, host.value("notification", "disconnnect", "{}"));
		// connect without its options argument faults with the index error from reading an
		// argument that is not there.
		assertNull(host.call("notification", "connect"));
		assertTrue(host.events("fault").get(0).contains("ArrayIndexOutOfBoundsException"));
	}

	@Test
	public void optionsComeFromJson() throws Exception {
		ConnectionOption connection = new ConnectionOption(JsonUtils.getMap("{\"uri\":\"tcp://a:1,tcp://b:2\",\"timeout\":3}"));
		// Comma-separated URIs split into the server list in the given order.
		assertEquals(List.of("tcp://a:1", "tcp://b:2"), List.of(connection.getServerURIs()));
		assertEquals(3, connection.timeout);
		MessageOption message = new MessageOption(JsonUtils.getMap("{\"qos\":2,\"retained\":true}"));
		assertEquals(2, message.qos);
		assertTrue(message.retained);
		// A missing timeout defaults to -1.
		assertEquals(-1, message.timeout);
	}
}
