/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

public class FRENoSuchNameException extends Exception {
	public FRENoSuchNameException(String message) {
		super(message);
	}
}
