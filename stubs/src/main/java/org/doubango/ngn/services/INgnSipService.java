/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.services;

import android.content.Context;

import org.doubango.ngn.sip.NgnSipSession;
import org.doubango.ngn.sip.NgnSipStack;

public interface INgnSipService {
	boolean register(Context context);

	boolean unRegister();

	boolean isRegistered();

	NgnSipSession.ConnectionState getRegistrationState();

	NgnSipStack getSipStack();
}
