/*
 * Adds a show function to the map its base context builds. Show displays its first argument as a
 * short toast on the context's activity and answers true.
 */
package os.android.ane.toast;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import os.android.ane.NativeExtension;
import os.android.ane.NativeExtensionContext;

/**
 * The native extension context that shows toasts.
 */
public class ToastContext extends NativeExtensionContext {
	public ToastContext(NativeExtension extension, String contextType) {
		super(extension, contextType);
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Starting from the base map keeps any functions the base returns alongside show.
		Map<String, FREFunction> functions = super.getFunctions();
		functions.put("show", new Show());
		return functions;
	}

	/** Shows the text briefly. */
	public class Show implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			FREObject result = null;
			try {
				String text = args[0].getAsString();
				Toast.makeText(context.getActivity(), text, Toast.LENGTH_SHORT).show();
				result = FREObject.newObject(true);
			} catch (Throwable e) {
				dispatchFault(e);
			}
			return result;
		}
	}
}
