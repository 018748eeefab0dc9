/*
 * Acts as the AIR native extension entry point: the runtime calls createContext with a type
 * string, which is matched against the constants below to build one of the feature contexts. Each
 * context is given this extension and the type. Only the last context built is kept in a field,
 * and dispose releases that one context and clears it.
 */
package os.android.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

import os.android.ane.battery.BatteryContext;
import os.android.ane.contact.ContactContext;
import os.android.ane.media.ImagePickerContext;
import os.android.ane.media.MediaPlayerContext;
import os.android.ane.ngn.NgnContext;
import os.android.ane.notification.NotificationContext;
import os.android.ane.sensor.SensorContext;
import os.android.ane.simscan.SimscanContext;
import os.android.ane.sns.SnsContext;
import os.android.ane.system.SystemContext;
import os.android.ane.toast.ToastContext;
import os.android.ane.vibrator.VibratorContext;

public class NativeExtension implements FREExtension {

	/**
	 * Context type strings. Callers must pass these exact, case-sensitive values, or they get the
	 * plain base context.
	 */
	public static final String SYSTEM = "system";
	public static final String MEDIA = "media";
	public static final String NGN = "ngn";
	public static final String SNS = "sns";
	public static final String NOTIFICATION = "notification";
	public static final String TOAST = "toast";
	public static final String BATTERY = "battery";
	public static final String VIBRATOR = "vibrator";
	public static final String ACCELEROMETER = "accelerometer";
	public static final String MAGNETIC = "magnetic";
	public static final String ORIENTATION = "orientation";
	public static final String GYROSCOPE = "gyroscope";
	public static final String LIGHT = "light";
	public static final String PRESSURE = "pressure";
	public static final String TEMPERATURE = "temperature";
	public static final String PROXIMITY = "proximity";
	public static final String CONTACT = "contact";
	public static final String SIMSCAN = "simscan";
	public static final String IMAGE_PICKER = "imagePicker";

	/**
	 * Holds only the most recently created context; each createContext call overwrites it.
	 */
	protected NativeExtensionContext context;
	
	@Override
	public void initialize() {
	}
	
	@Override
	public FREContext createContext(String type) {
		// Writing constant.equals(type) means a null type matches nothing and falls through to the
		// base context instead of throwing.
		if (SYSTEM.equals(type))
		{
			context = new SystemContext(this, type);
		}
		else if (MEDIA.equals(type))
		{
			context = new MediaPlayerContext(this, type);
		}
		else if (NGN.equals(type))
		{
			context = new NgnContext(this, type);			
		}
		else if (SNS.equals(type))
		{
			context = new SnsContext(this, type);			
		}
		else if (NOTIFICATION.equals(type))
		{
			context = new NotificationContext(this, type);			
		}
		else if (TOAST.equals(type))
		{
			context = new ToastContext(this, type);			
		}
		else if (BATTERY.equals(type))
		{
			context = new BatteryContext(this, type);			
		}
		else if (VIBRATOR.equals(type))
		{
			context = new VibratorContext(this, type);			
		}
		else if (ACCELEROMETER.equals(type) || MAGNETIC.equals(type) || ORIENTATION.equals(type) || GYROSCOPE.equals(type) || LIGHT.equals(type) || PRESSURE.equals(type) || TEMPERATURE.equals(type) || PROXIMITY.equals(type))
		{
			// All eight sensor names share one context class, which receives the exact name asked
			// for, e.g. "light".
			context = new SensorContext(this, type);			
		}
		else if (CONTACT.equals(type))
		{
			context = new ContactContext(this, type);			
		}
		else if (SIMSCAN.equals(type)){
			context = new SimscanContext(this, type);
		}
		else if (IMAGE_PICKER.equals(type))
		{
			context = new ImagePickerContext(this, type);
		}
		else
		{
			// Unrecognised types get the base context, which exposes just its initialize and
			// dispose functions.
			context = new NativeExtensionContext(this, type);
		}
		
		return context;
	}

	@Override
	public void dispose() {
		// Needs createContext to have run first, since the stored context is dereferenced without
		// a check.
		context.dispose();
		context = null;
	}

}
