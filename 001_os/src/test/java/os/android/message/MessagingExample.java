/*
 * Runs the notifier against a broker started in this process. It connects, subscribes and
 * publishes on one topic, prints each notification the registered receiver gets as a broadcast,
 * and disconnects. It then closes the broker and tries to connect again to the same address,
 * printing the outcome. Each wait is a host.await call with a time limit and a condition.
 */
package os.android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import os.android.ane.Host;
import os.android.intent.EventIntent;
import os.android.notification.Notifier;

/** Example of 001_os's peer: a message published and received through a local broker, then an unreachable broker. */
@RunWith(RobolectricTestRunner.class)
public class MessagingExample {
	@Test
	public void run() throws Throwable {
		Host host = new Host();
		Notifier notifier = Notifier.getNotifierInstance();
		notifier.initialize(host.application);
		// The receiver is registered before connecting, so the notification for the message
		// published below can reach it.
		host.application.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("received " + new EventIntent(intent).getEventData());
			}
		}, new IntentFilter(Notifier.NOTIFICATION));
		try (Host.Broker broker = new Host.Broker().start()) {
			notifier.setClientId("example-001");
			notifier.connect(Map.of("uri", broker.uri()));
			host.await(10000, notifier::isConnected);
			System.out.println("connected to " + broker.uri() + ": " + notifier.isConnected());
			notifier.subscribe("greetings", null);
			notifier.publish("greetings", "hello from 001_os", null);
			System.out.println("published \"hello from 001_os\" on greetings");
			// The condition is never true, so this waits the full 3000 ms, which gives the
			// published message time to come back before the disconnect.
			host.await(3000, () -> false);
			notifier.disconnect(null);
			host.await(3000, () -> false);
			System.out.println("connected after disconnect: " + notifier.isConnected());

			notifier.setClient(null);
			notifier.setClientId("example-unreachable");
			// The address is read before close, so the next connect goes to the stopped broker's
			// address.
			String closed = broker.uri();
			broker.close();
			// Connect runs on another thread while this thread waits in host.await. Any Throwable
			// is returned as the future's value, so connect.get() yields either the result or the
			// failure and does not throw.
			CompletableFuture<Object> connect = CompletableFuture.supplyAsync(() -> {
				try {
					return notifier.connect(Map.of("uri", closed, "timeout", 5000));
				} catch (Throwable t) {
					return t;
				}
			});
			host.await(10000, connect::isDone);
			System.out.println("connecting to the stopped broker at " + closed + " failed with: " + connect.get());
		}
	}
}
