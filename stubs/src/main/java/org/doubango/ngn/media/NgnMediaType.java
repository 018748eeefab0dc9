/* Plain stand-in for the Doubango NGN SIP/VoIP stack (native SIP and media), not Doubango's code. */
package org.doubango.ngn.media;

public enum NgnMediaType {
	None, Audio, Video, AudioVideo, SMS, Chat, FileTransfer, Msrp, All;

	public static boolean isChat(NgnMediaType type) {
		return type == Chat;
	}

	public static boolean isFileTransfer(NgnMediaType type) {
		return type == FileTransfer;
	}
}
