/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.services;

public interface INgnSoundService {
	void startDTMF(int number);

	void startRingTone();

	void stopRingTone();

	void startRingBackTone();

	void stopRingBackTone();
}
