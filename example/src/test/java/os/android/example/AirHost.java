/*
 * Plays the AIR runtime for a script read from the file named by -Dscript. One Host stands in for
 * the device, with fake sensors, a camera feature and apps to resolve gallery and camera intents.
 * Each script line has its ${name} variables substituted, then runs either as a ! command or as a
 * call to an extension function. After every line, report() compares the host's events, started
 * intents, toasts, dialogs, notifications, vibration and native views with what it last saw and
 * prints only the changes. Intents that report() queues wait until a !launch line, and activities
 * kept from launching answer !result lines.
 */
package os.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.doubango.ngn.NgnEngine;
import org.doubango.ngn.media.NgnMediaType;
import org.doubango.ngn.sip.NgnAVSession;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import os.android.ane.Host;
import os.android.util.ViewUtils;

/**
 * Plays the AIR runtime: starts an activity, creates the extension and runs the call script named
 * by -Dscript, one line each, printing what came back and what a person would see.
 *
 * TYPE FUNCTION [JSON arguments], optionally as NAME = ..., which keeps the result as ${NAME}
 * !broker (start a local MQTT broker as ${broker}) | !broadcast ACTION {extras} | !sensor TYPE v1,v2
 * !install PACKAGE | !start CLASS {extras} | !launch | !result CODE [URI] | !incoming SIP-URI
 * !click | !dispose TYPE | !wait MS; ${dir} is the script's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {
	/**
	 * Script names for sensors; run() installs one fake sensor of each type, and !sensor picks it
	 * by this name.
	 */
	private static final Map<String, Integer> SENSORS = Map.of("accelerometer", Sensor.TYPE_ACCELEROMETER, "magnetic",
			Sensor.TYPE_MAGNETIC_FIELD, "orientation", Sensor.TYPE_ORIENTATION, "gyroscope", Sensor.TYPE_GYROSCOPE, "light",
			Sensor.TYPE_LIGHT, "pressure", Sensor.TYPE_PRESSURE, "temperature", Sensor.TYPE_TEMPERATURE, "proximity", Sensor.TYPE_PROXIMITY);

	private final Host host = new Host();
	/**
	 * Values for ${name}: "dir", "broker", "incoming", and the result of each "NAME = ..." call.
	 */
	private final Map<String, String> variables = new HashMap<String, String>();
	/**
	 * Intents that report() found started, either activities in this app's package or services,
	 * waiting for !launch.
	 */
	private final List<Intent> pending = new ArrayList<Intent>();
	/**
	 * Activities started by !start or !launch, searched newest first by !result.
	 */
	private final List<Activity> launched = new ArrayList<Activity>();
	/**
	 * The last notifications seen, as id to "title / text", so report() prints only new, changed
	 * or removed ones.
	 */
	private final Map<Integer, String> notifications = new HashMap<Integer, String>();
	private Host.Broker broker;
	/**
	 * How many of host.events have already been printed.
	 */
	private int events;
	/**
	 * The last toast, dialog, vibration length and screen description seen, so each is printed
	 * only when it changes.
	 */
	private String toast;
	private Object dialog;
	private long vibration;
	private String screen = "";

	@Test
	public void run() throws Exception {
		// Without -Dscript the run uses scripts/toast.txt, and ${dir} is that file's folder.
		File script = new File(System.getProperty("script", "scripts/toast.txt"));
		variables.put("dir", script.getAbsoluteFile().getParent());
		PackageManager packageManager = host.application.getPackageManager();
		for (int type : SENSORS.values()) {
			Sensor sensor = ShadowSensor.newInstance(type);
			((ShadowSensor) Shadow.extract(sensor)).setMaximumRange(100f);
			ReflectionHelpers.setField(sensor, "mPower", 0.5f);
			ReflectionHelpers.setField(sensor, "mResolution", 0.01f);
			shadowOf((SensorManager) host.activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
		}
		// A camera feature and an app for each of image picking and capture let extension
		// functions find something to start.
		shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		host.resolve(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "com.android.gallery");
		host.resolve(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
		try {
			for (String line : Files.readAllLines(script.toPath())) {
				// Blank lines and lines starting with '#' are skipped; the '#' test comes before
				// trimming, so an indented '#' line is run as a command.
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				line = substitute(line.trim());
				System.out.println("> " + line);
				try {
					// A failing line prints its exception and the script goes on; report() still
					// runs, so what the failed line did is shown too.
					run(line);
				} catch (Exception e) {
					System.out.println("   ! " + e);
				}
				report();
			}
		} finally {
			// The broker is closed even when reading the script or a report fails.
			if (broker != null)
				broker.close();
		}
	}

	private String substitute(String line) {
		// Replaces each ${word} with its variable; an unknown name becomes "null", and
		// quoteReplacement keeps any '$' or '\' in a value literal. With dir set to /s,
		// "${dir}/a.png" becomes "/s/a.png".
		Matcher matcher = Pattern.compile("\\$\\{(\\w+)\\}").matcher(line);
		StringBuffer text = new StringBuffer();
		while (matcher.find())
			matcher.appendReplacement(text, Matcher.quoteReplacement(String.valueOf(variables.get(matcher.group(1)))));
		return matcher.appendTail(text).toString();
	}

	private void run(String line) throws Exception {
		// Splits into at most three parts: the command, its first argument, and the rest of the
		// line unsplit, so JSON in the rest keeps its spaces.
		String[] words = line.split("\\s+", 3);
		String rest = words.length > 2 ? words[2] : null;
		switch (words[0]) {
		case "!broker":
			// !broker returns at once, so it is the only command not followed by idle().
			broker = new Host.Broker().start();
			variables.put("broker", broker.uri());
			System.out.println("   broker at " + broker.uri());
			return;
		case "!broadcast":
			Intent broadcast = new Intent(words[1]);
			// The extras JSON is the third part of the line; with none, the broadcast goes out
			// without extras.
			putExtras(broadcast, words.length > 2 ? line.split("\\s+", 3)[2] : null);
			host.application.sendBroadcast(broadcast);
			break;
		case "!sensor":
			SensorManager sensors = (SensorManager) host.activity.getSystemService(Context.SENSOR_SERVICE);
			// Values are comma-separated floats such as "0,9.8,0". An unknown sensor name leaves
			// no type to unbox, and the exception is printed by the script loop.
			String[] texts = words[2].split(",");
			float[] values = new float[texts.length];
			for (int i = 0; i < texts.length; i++)
				values[i] = Float.parseFloat(texts[i]);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
					.newBuilder(sensors.getDefaultSensor(SENSORS.get(words[1])), values).build());
			break;
		case "!install":
			host.install(words[1]);
			break;
		case "!start":
			Intent start = new Intent().setClassName(host.application, words[1]);
			putExtras(start, rest);
			// !start casts what it launches to Activity, so the class named must be an activity.
			launched.add((Activity) host.launch(start));
			break;
		case "!launch":
			// Every queued intent is launched in the order it was started. Only activities are
			// kept for !result, and the queue is then emptied.
			for (Intent intent : pending) {
				Object component = host.launch(intent);
				if (component instanceof Activity)
					launched.add((Activity) component);
				System.out.println("   launched " + component.getClass().getName());
			}
			pending.clear();
			break;
		case "!result":
			// Searches from the newest activity for one that is not finishing and has a request
			// waiting; only that one gets the code and the optional URI as result data.
			for (int i = launched.size() - 1; i >= 0; i--) {
				Activity activity = launched.get(i);
				org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
				if (request != null && !activity.isFinishing()) {
					shadowOf(activity).receiveResult(request.intent, Integer.parseInt(words[1]),
							words.length > 2 ? new Intent().setData(Uri.parse(words[2])) : null);
					System.out.println("   answered " + activity.getClass().getName());
					break;
				}
			}
			break;
		case "!incoming":
			NgnAVSession session = NgnAVSession.createIncomingSession(NgnEngine.getInstance().getSipService().getSipStack(),
					NgnMediaType.Audio, words[1]);
			// A null session leaves ${incoming} as "null" once it is substituted.
			variables.put("incoming", session == null ? null : String.valueOf(session.getId()));
			System.out.println("   incoming call " + variables.get("incoming"));
			break;
		case "!click":
			// Clicks the first leaf view under the native overlay whose click is handled.
			click(ViewUtils.getNativeView(host.activity));
			break;
		case "!dispose":
			host.dispose(words[1]);
			break;
		case "!wait":
			// Waits MS milliseconds through host.await, with the same span as the limit, so the
			// host keeps working while the script pauses.
			long end = System.currentTimeMillis() + Long.parseLong(words[1]);
			host.await(Long.parseLong(words[1]), () -> System.currentTimeMillis() >= end);
			break;
		default:
			call(line);
		}
		// Runs the work queued by the command, so report() sees its effects.
		host.idle();
	}

	private void call(String line) throws Exception {
		String name = null;
		// "NAME = TYPE FUNCTION [args]" keeps the result as ${NAME}; anything else is a plain
		// call.
		Matcher assignment = Pattern.compile("^(\\w+)\\s*=\\s*(.*)$").matcher(line);
		if (assignment.matches()) {
			name = assignment.group(1);
			line = assignment.group(2);
		}
		String[] words = line.split("\\s+", 3);
		// The third part must be a JSON array; with none the function gets no arguments.
		JSONArray json = new JSONArray(words.length > 2 ? words[2] : "[]");
		FREObject[] args = new FREObject[json.length()];
		for (int i = 0; i < args.length; i++)
			args[i] = toObject(json.get(i));
		// words[0] names the extension context and words[1] the function within it; an unknown
		// function is reported and nothing is called.
		FREFunction function = host.context(words[0]).getFunctions().get(words[1]);
		if (function == null) {
			System.out.println("   ! the context has no function " + words[1]);
			return;
		}
		FREObject result = function.call(host.context(words[0]), args);
		String shown = show(result == null ? null : result.getValue());
		System.out.println("   -> " + shown);
		if (name != null)
			variables.put(name, result == null ? null : String.valueOf(result.getValue()));
		// Bitmap and byte-array arguments are printed again after the call, since the function may
		// have written into them.
		for (int i = 0; i < args.length; i++)
			if (args[i] instanceof FREBitmapData || args[i] instanceof FREByteArray)
				System.out.println("   argument " + (i + 1) + " now: " + describe(args[i]));
	}

	/** JSON values as FREObjects; {"bytes":"base64","length":n} and {"bitmap":[w,h,"#AARRGGBB"]}. */
	private static FREObject toObject(Object value) throws Exception {
		// {"bytes":...} is decoded from Base64, and any "length" is set afterwards as a property,
		// which can differ from the decoded size.
		if (value instanceof JSONObject && ((JSONObject) value).has("bytes")) {
			JSONObject bytes = (JSONObject) value;
			FREByteArray array = FREByteArray.newByteArray(Base64.decode(bytes.getString("bytes"), Base64.DEFAULT));
			if (bytes.has("length"))
				array.setProperty("length", FREObject.newObject(bytes.getInt("length")));
			return array;
		}
		if (value instanceof JSONObject && ((JSONObject) value).has("bitmap")) {
			JSONArray bitmap = ((JSONObject) value).getJSONArray("bitmap");
			// The colour drops its '#' and is parsed as a long, so values above 7FFFFFFF fit.
			// "#FF102030" gives the bytes FF, 10, 20 and 30 in that order.
			long color = Long.parseLong(bitmap.getString(2).substring(1), 16);
			return FREBitmapData.newBitmapData(bitmap.getInt(0), bitmap.getInt(1), true, new Byte[] { (byte) (color >> 24),
					(byte) (color >> 16), (byte) (color >> 8), (byte) color });
		}
		// Any other value is turned into plain Java objects first, then converted by
		// Host.toObject.
		return Host.toObject(plain(value));
	}

	private static Object plain(Object value) throws Exception {
		// JSON null becomes null; arrays become lists and objects become insertion-ordered maps,
		// converted all the way down.
		if (value == JSONObject.NULL)
			return null;
		if (value instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < ((JSONArray) value).length(); i++)
				list.add(plain(((JSONArray) value).get(i)));
			return list;
		}
		if (value instanceof JSONObject) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, plain(((JSONObject) value).get(key)));
			}
			return map;
		}
		return value;
	}

	private void putExtras(Intent intent, String json) throws Exception {
		if (json == null)
			return;
		JSONObject extras = new JSONObject(json);
		for (Iterator<String> keys = extras.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = extras.get(key);
			// Only Integer and Boolean extras keep their type; anything else, such as 1.5 or a
			// nested object, is put as its string form.
			if (value instanceof Integer)
				intent.putExtra(key, (Integer) value);
			else if (value instanceof Boolean)
				intent.putExtra(key, (Boolean) value);
			else
				intent.putExtra(key, String.valueOf(value));
		}
	}

	/**
	 * Searches depth first and stops at the first leaf whose performClick answers true; a group
	 * with no such leaf answers false.
	 */
	private static boolean click(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (click(((ViewGroup) view).getChildAt(i)))
					return true;
			return false;
		}
		System.out.println("   clicked a view");
		return view.performClick();
	}

	/** Prints what changed: status events, started activities and services, and the screen. */
	private void report() {
		// Copies host.events, then prints only those past the count already shown; a multi-line
		// event shows its first line and notes the stack trace.
		List<String> all = new ArrayList<String>(host.events);
		for (; events < all.size(); events++) {
			String[] lines = all.get(events).split("\r?\n", 2);
			System.out.println("   event " + lines[0] + (lines.length > 1 ? " (and a stack trace)" : ""));
		}
		Intent intent;
		// Drains every started activity, queuing for !launch only those aimed at a component in
		// this app's package; every started service is queued.
		while ((intent = shadowOf(host.application).getNextStartedActivity()) != null) {
			System.out.println("   started activity " + describe(intent));
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(host.application.getPackageName()))
				pending.add(intent);
		}
		while ((intent = shadowOf(host.application).getNextStartedService()) != null) {
			System.out.println("   started service " + describe(intent));
			pending.add(intent);
		}
		String latestToast = ShadowToast.getTextOfLatestToast();
		// The toast is printed only when its text differs from the last one seen.
		if (latestToast != null && !latestToast.equals(toast))
			System.out.println("   toast: " + latestToast);
		toast = latestToast;
		android.app.Dialog latestDialog = ShadowDialog.getLatestDialog();
		// Only a new AlertDialog prints its title and message; other dialogs are remembered
		// silently.
		if (latestDialog != null && latestDialog != dialog && latestDialog instanceof AlertDialog)
			System.out.println("   dialog: " + shadowOf((AlertDialog) latestDialog).getTitle() + " / "
					+ shadowOf((AlertDialog) latestDialog).getMessage());
		dialog = latestDialog;
		NotificationManager manager = (NotificationManager) host.application.getSystemService(Context.NOTIFICATION_SERVICE);
		// Prints notifications that are new or whose "title / text" changed, then any that are
		// gone, and keeps the current set for the next report.
		Map<Integer, String> shown = new HashMap<Integer, String>();
		for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
			Notification notification = posted.getNotification();
			shown.put(posted.getId(), shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText());
		}
		for (Map.Entry<Integer, String> entry : shown.entrySet())
			if (!entry.getValue().equals(notifications.get(entry.getKey())))
				System.out.println("   notification " + entry.getKey() + ": " + entry.getValue());
		for (Integer id : notifications.keySet())
			if (!shown.containsKey(id))
				System.out.println("   notification " + id + " removed");
		notifications.clear();
		notifications.putAll(shown);
		Vibrator vibrator = (Vibrator) host.application.getSystemService(Context.VIBRATOR_SERVICE);
		long milliseconds = shadowOf(vibrator).getMilliseconds();
		// The vibration is printed only when its length changes since the last report.
		if (milliseconds != vibration)
			System.out.println("   vibration: " + milliseconds + " ms");
		vibration = milliseconds;
		ViewGroup overlay = ViewUtils.getNativeView(host.activity);
		// An overlay with no parent counts as having no native views; otherwise the count of
		// visible leaves is shown.
		String latestScreen = overlay.getParent() == null ? "" : "native views over the activity: " + count(overlay);
		if (!latestScreen.equals(screen))
			System.out.println("   screen: " + (latestScreen.isEmpty() ? "no native views" : latestScreen));
		screen = latestScreen;
	}

	private static int count(View view) {
		// Counts visible leaves; a hidden group hides its whole subtree, and a visible group with
		// no children counts 0.
		int count = view.getVisibility() == View.VISIBLE && !(view instanceof ViewGroup) ? 1 : 0;
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				count += count(((ViewGroup) view).getChildAt(i));
		return count;
	}

	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder();
		// Builds "action component-or-package data categories {extras}", leaving out parts that
		// are absent and sorting the extras by key.
		if (intent.getAction() != null)
			text.append(intent.getAction()).append(' ');
		if (intent.getComponent() != null)
			text.append(intent.getComponent().getClassName()).append(' ');
		else if (intent.getPackage() != null)
			text.append("package ").append(intent.getPackage()).append(' ');
		if (intent.getData() != null)
			text.append(intent.getData()).append(' ');
		if (intent.getCategories() != null)
			text.append(intent.getCategories()).append(' ');
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Map<String, String> shown = new TreeMap<String, String>();
			for (String key : extras.keySet())
				shown.put(key, show(extras.get(key)));
			text.append(shown);
		}
		return text.toString().trim();
	}

	private static String describe(FREObject object) {
		if (object instanceof FREByteArray)
			return show(object.getValue());
		FREBitmapData bitmap = (FREBitmapData) object;
		// Counts the pixels of each colour, keyed as "#AARRGGBB"; if the size cannot be read, the
		// exception text is returned instead.
		Map<String, Integer> colours = new TreeMap<String, Integer>();
		int width = 0;
		int height = 0;
		try {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		} catch (Exception e) {
			return e.toString();
		}
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				colours.merge(String.format("#%08X", bitmap.getPixel(x, y)), 1, Integer::sum);
		return "bitmap " + width + "x" + height + ", colours " + colours;
	}

	/** A value as text; bytes that hold an image are shown as that image. */
	private static String show(Object value) {
		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			// A PNG starts with 0x89 and "PNG", and a JPEG with FF D8. Only these are decoded, and
			// bytes that fail to decode are shown as just their count.
			boolean png = bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
			boolean jpeg = bytes.length > 2 && bytes[0] == (byte) 0xff && bytes[1] == (byte) 0xd8;
			Bitmap image = png || jpeg ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
			return image == null ? bytes.length + " bytes" : bytes.length + " bytes, " + (png ? "a PNG image " : "a JPEG image ") + image.getWidth() + "x" + image.getHeight();
		}
		if (value instanceof FREObject)
			return show(((FREObject) value).getValue());
		if (value instanceof List) {
			List<String> shown = new ArrayList<String>();
			for (Object element : (List<?>) value)
				shown.add(show(element));
			return shown.toString();
		}
		if (value instanceof Map) {
			Map<Object, String> shown = new LinkedHashMap<Object, String>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				shown.put(entry.getKey(), show(entry.getValue()));
			return shown.toString();
		}
		// Strings are quoted to tell them apart from numbers and booleans; null prints as "null".
		return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
	}
}
