/*
 * Probes for the contacts authority by acquiring a client and releasing it at once. A thrown
 * exception sends a fault event and answers null.
 */
package os.android.ane.contact;

import android.content.ContentProviderClient;
import android.provider.ContactsContract;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * True when the device has a contacts provider.
 */
public class isSupported implements FREFunction {

	public static final String KEY = "isSupported";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			ContentProviderClient client = context.getActivity().getContentResolver().acquireContentProviderClient(ContactsContract.AUTHORITY);
			// The client is only a probe, so it is released straight away.
			if (client != null)
				client.release();
			result = FREObject.newObject(client != null);
		} catch (Exception e) {
			context.dispatchStatusEventAsync("fault", KEY + e.toString());
		}
		return result;
	}
}
