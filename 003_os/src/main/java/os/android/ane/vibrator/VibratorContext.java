/*
 * Adds a vibrate function to the map its base context builds. Vibrate runs the system vibrator for
 * the duration given as its first argument and answers true.
 */
package os.android.ane.vibrator;

import android.content.Context;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;

/**
 * The native extension context that vibrates the device.
 */
public class VibratorContext extends NativeExtensionContext {
	public VibratorContext(NativeExtension extension, String contextType) {
		super(extension, contextType);
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Starting from the base map keeps any functions the base returns alongside vibrate.
		Map<String, FREFunction> functions = super.getFunctions();
		functions.put("vibrate", new Vibrate());
		return functions;
	}

	/** Vibrates for the given milliseconds. */
	public class Vibrate implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject result = null;
			try {
				// The duration reaches Vibrator.vibrate unchanged, with no range check here.
				int milliseconds = args[0].getAsInt();
				((Vibrator) context.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
				result = FREObject.newObject(true);
			} catch (Throwable e) {
				// Any Throwable, including a failed cast or a missing argument, goes to
				// dispatchFault, and the call answers null.
				dispatchFault(e);
			}
			return result;
		}
	}
}
