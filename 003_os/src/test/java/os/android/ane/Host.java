package os.android.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.FrameLayout;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.contacts.ContactsProvider;

/**
 * Plays the AIR runtime and the device under Robolectric: an activity whose content is a
 * FrameLayout, the extension, its contexts by type, and the status events they send. Android's
 * part: the MQTT service bound on request, and the contacts provider.
 */
public class Host implements FREContext.StatusListener {
	public final Application application = RuntimeEnvironment.getApplication();
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final NativeExtension extension = new NativeExtension();
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, FREContext> contexts = new HashMap<String, FREContext>();

	public Host() {
		activity.setContentView(new FrameLayout(activity));
		MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, MqttService.class),
				mqtt.onBind(new Intent()));
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Override
	public void onStatus(FREContext context, String code, String level) {
		events.add(code + " " + level);
	}

	/** The context of this type, created on first use. */
	public FREContext context(String type) {
		FREContext context = contexts.get(type);
		if (context == null) {
			context = extension.createContext(type);
			context.setActivity(activity);
			context.setStatusListener(this);
			contexts.put(type, context);
		}
		return context;
	}

	/** Calls the function of the context of this type with Java values as arguments. */
	public FREObject call(String type, String function, Object... args) {
		FREContext context = context(type);
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objects[i] = toObject(args[i]);
		return context.getFunctions().get(function).call(context, objects);
	}

	/** Calls and gives the Java value back (null for none). */
	public Object value(String type, String function, Object... args) {
		FREObject result = call(type, function, args);
		return result == null ? null : result.getValue();
	}

	public void dispose(String type) {
		contexts.remove(type).disposeContext();
	}

	/** Null, numbers, booleans, strings, maps (objects), lists (arrays) and byte arrays. */
	public static FREObject toObject(Object value) {
		try {
			if (value == null || value instanceof FREObject)
				return (FREObject) value;
			if (value instanceof Integer)
				return FREObject.newObject((Integer) value);
			if (value instanceof Number)
				return FREObject.newObject(((Number) value).doubleValue());
			if (value instanceof Boolean)
				return FREObject.newObject((Boolean) value);
			if (value instanceof String)
				return FREObject.newObject((String) value);
			if (value instanceof byte[])
				return FREByteArray.newByteArray((byte[]) value);
			if (value instanceof List) {
				List<?> list = (List<?>) value;
				FREArray array = FREArray.newArray(list.size());
				for (int i = 0; i < list.size(); i++)
					array.setObjectAt(i, toObject(list.get(i)));
				return array;
			}
			FREObject object = FREObject.newObject("Object", null);
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				object.setProperty((String) entry.getKey(), toObject(entry.getValue()));
			return object;
		} catch (Exception e) {
			throw new IllegalArgumentException(String.valueOf(value), e);
		}
	}

	/** Lets the main looper run what is due. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds or the time is up; true if it holds. */
	public boolean await(long milliseconds, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + milliseconds;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** The events sent under this code, oldest first. */
	public List<String> events(String code) {
		List<String> levels = new ArrayList<String>();
		synchronized (events) {
			for (String event : events)
				if (event.startsWith(code + " "))
					levels.add(event.substring(code.length() + 1));
		}
		return levels;
	}

	/** Installs an app, as a person would. */
	public void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(application.getPackageManager()).installPackage(info);
	}

	/** Makes an activity of another app answer this intent. */
	public void resolve(Intent intent, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(application.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	/** A local MQTT broker, Debian's mosquitto, on a free loopback port; usable as a class rule. */
	public static class Broker extends ExternalResource implements AutoCloseable {
		private int port;
		private Process process;

		public Broker start() throws IOException, InterruptedException {
			try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = socket.getLocalPort();
			}
			String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
			process = new ProcessBuilder(mosquitto, "-p", String.valueOf(port)).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			for (int i = 0; i < 100; i++) {
				try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
					return this;
				} catch (IOException e) {
					Thread.sleep(50);
				}
			}
			throw new IOException("mosquitto did not start on port " + port);
		}

		public String uri() {
			return "tcp://localhost:" + port;
		}

		@Override
		public void close() throws InterruptedException {
			process.destroy();
			process.waitFor();
		}

		@Override
		protected void before() throws Throwable {
			start();
		}

		@Override
		protected void after() {
			try {
				close();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Brings up the next service this app started. */
	public Service launchService() {
		return (Service) launch(shadowOf(application).getNextStartedService());
	}

	/** Brings up the next activity this app started for itself. */
	public Activity launchActivity() {
		return (Activity) launch(shadowOf(application).getNextStartedActivity());
	}

	/** Brings up the activity or service of this app that the intent names. */
	public Object launch(Intent intent) {
		try {
			Class<?> type = Class.forName(intent.getComponent().getClassName());
			if (Activity.class.isAssignableFrom(type))
				return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
			return Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(intent.toString(), e);
		}
	}
}
