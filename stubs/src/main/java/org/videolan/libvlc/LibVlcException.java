/* Plain stand-in for LibVLC (a native media player), not VideoLAN's code. */
package org.videolan.libvlc;

public class LibVlcException extends Exception {
	public LibVlcException(String message) {
		super(message);
	}
}
