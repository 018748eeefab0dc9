/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the engine asks Android to start while it runs. */
public class NgnNativeService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
