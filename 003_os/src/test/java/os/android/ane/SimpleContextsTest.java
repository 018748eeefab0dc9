/*
 * Checks the contexts that rely only on Android itself: system intents and the device id, battery
 * and sensor readings, SIM scan broadcasts, toasts, vibration and posted notifications. It also
 * checks how unknown context types and missing or bad arguments behave. Each test works through
 * the Host and observes results either through Robolectric shadows or through the events a context
 * sent. Events caused by broadcasts appear only after host.idle runs the main looper.
 */
package os.android.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import os.android.R;
import os.android.ane.sensor.SensorContext;

/** The contexts that need no outside service. */
@RunWith(RobolectricTestRunner.class)
public class SimpleContextsTest {
	private final Host host = new Host();

	@Test
	public void unknownTypeOffersInitializeAndDisposeOnly() {
		// An unknown type still gets a context. It offers just the two lifecycle functions, and
		// both answer null.
		assertEquals(Set.of("initialize", "dispose"), host.context("unknown").getFunctions().keySet());
		assertNull(host.call("unknown", "initialize"));
		assertNull(host.call("unknown", "dispose"));
	}

	@Test
	public void systemOpensClosesAndForwardsEvents() {
		host.call("system", "initialize");
		// The open string packs the intent as action:category:package/class?extras#data. "a=1"
		// becomes a string extra, and "b", which has no "=", is still added as an extra.
		host.call("system", "open", "android.intent.action.VIEW:android.intent.category.BROWSABLE:com.app/com.app.Main?a=1&b#http://localhost/x");
		Intent open = shadowOf(host.application).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://localhost/x"), open.getData());
		assertTrue(open.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("com.app.Main", open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("a"));
		assertTrue(open.hasExtra("b"));

		// close takes a class name and query extras. Here the package, com.app, matches the class
		// name's prefix. The toast shows the class name and query joined by "?".
		host.call("system", "close", "com.app.Main", "k=v");
		Intent close = shadowOf(host.application).getNextStartedActivity();
		assertEquals(new ComponentName("com.app", "com.app.Main"), close.getComponent());
		assertEquals("v", close.getStringExtra("k"));
		assertEquals("com.app.Main?k=v", ShadowToast.getTextOfLatestToast());
		// "Main" has no package part, and the call returns null.
		assertNull(host.call("system", "close", "Main"));

		Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// getUdid returns ANDROID_ID when it is set.
		assertEquals("device-1", host.value("system", "getUdid"));

		host.activity.sendBroadcast(new Intent("os.mobile.receiver.EventReceiver").putExtra("event", "login").putExtra("data", "ok"));
		host.idle();
		assertEquals(List.of("ok"), host.events("login"));
		host.dispose("system");
	}

	@Test
	public void udidFallsBackToAKeptRandomId() {
		// With no ANDROID_ID, a 36-character id is made and kept, so a second call returns the
		// same value.
		Settings.Secure.putString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		Object first = host.value("system", "getUdid");
		assertEquals(36, first.toString().length());
		assertEquals(first, host.value("system", "getUdid"));
	}

	@Test
	public void batteryChangesBecomeEvents() {
		host.call("battery", "initialize");
		host.activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 250)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));
		host.idle();
		// The event packs level,scale&temperature&voltage, so 80, 100, 250 and 4100 give
		// "80,100&250&4100". The last event is the one checked.
		assertEquals("80,100&250&4100", host.events("battery").get(host.events("battery").size() - 1));
		host.dispose("battery");
	}

	@Test
	public void sensorReadingsBecomeEvents() throws Exception {
		SensorManager manager = (SensorManager) host.activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		ShadowSensor shadow = Shadow.extract(sensor);
		shadow.setMaximumRange(19.6f);
		// Power and resolution have no shadow setters, so they are written into the Sensor's
		// fields by reflection.
		ReflectionHelpers.setField(sensor, "mPower", 0.5f);
		ReflectionHelpers.setField(sensor, "mResolution", 0.01f);
		shadowOf(manager).addSensor(sensor);

		host.call("accelerometer", "initialize");
		assertEquals(true, host.value("accelerometer", "isSupported"));
		assertEquals(19.6, (Double) host.value("accelerometer", "getMaximumRange"), 1e-5);
		assertEquals(0.5, (Double) host.value("accelerometer", "getPower"), 1e-5);
		assertEquals(0.01, (Double) host.value("accelerometer", "getResolution"), 1e-5);

		host.call("accelerometer", "startSensor");
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { 0.1f, 9.8f, 0.0f }).build());
		// Readings are joined with commas in x,y,z order, using the float text forms 0.1, 9.8 and
		// 0.0.
		assertEquals(List.of("0.1,9.8,0.0"), host.events(SensorContext.SENSOR_CHANGE));
		SensorContext sensors = (SensorContext) host.context("accelerometer");
		host.call("accelerometer", "stopSensor");
		// stopSensor unregisters the listener. dispose unregisters one that was started again
		// afterwards.
		assertFalse(shadowOf(manager).hasListener(sensors.sensorListener));
		host.call("accelerometer", "startSensor");
		SensorEventListener listener = sensors.sensorListener;
		host.dispose("accelerometer");
		assertFalse(shadowOf(manager).hasListener(listener));
	}

	@Test
	public void missingSensorIsUnsupportedAndStartsNothing() {
		host.call("gyroscope", "initialize");
		assertEquals(false, host.value("gyroscope", "isSupported"));
		// With no gyroscope present, reading its range returns null without sending a fault.
		// startSensor sends nothing either, so the event list stays empty.
		assertNull(host.call("gyroscope", "getMaximumRange"));
		host.call("gyroscope", "startSensor");
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void simscanBroadcastBecomesAnEvent() {
		host.call("simscan", "initialize");
		host.application.sendBroadcast(new Intent("com.sim.action.SIMSCAN").putExtra("value", "8986001"));
		host.idle();
		assertEquals(List.of("8986001"), host.events("com.sim.action.SIMSCAN"));
	}

	@Test
	public void toastShowsTheText() {
		assertEquals(true, host.value("toast", "show", "Hello"));
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingArgumentIsAFaultNotACrash() {
		// Reading the missing text argument throws. The Host turns that into one fault event
		// naming the exception, and the call returns null.
		assertNull(host.call("toast", "show"));
		assertEquals(1, host.events("fault").size());
		assertTrue(host.events("fault").get(0).contains("ArrayIndexOutOfBoundsException"));
	}

	@Test
	public void vibratorVibrates() {
		assertEquals(true, host.value("vibrator", "vibrate", 300));
		ShadowVibrator vibrator = shadowOf((android.os.Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		assertEquals(300, vibrator.getMilliseconds());
	}

	@Test
	public void notificationIsPostedWithTitleAndIcon() {
		host.call("notification", "initialize");
		// The 7 becomes the notification id, and the icon name is resolved to the drawable of the
		// same name.
		assertEquals(true, host.value("notification", "notify", "Title", "Message", 7, Arrays.asList(1, 2), "icon"));
		NotificationManager manager = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(7);
		assertNotNull(notification);
		assertEquals("Title", shadowOf(notification).getContentTitle());
		assertEquals("Message", shadowOf(notification).getContentText());
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		// The defaults turn on both sound and vibration.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);
		host.dispose("notification");
	}

	@Test
	public void unknownIconIsAFault() {
		host.call("notification", "initialize");
		// An icon name with no matching drawable faults the whole call: it returns null with one
		// fault.
		assertNull(host.call("notification", "notify", "Title", "Message", 7, "none", "missing"));
		assertEquals(1, host.events("fault").size());
	}
}
