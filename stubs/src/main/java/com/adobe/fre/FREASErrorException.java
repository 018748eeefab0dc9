/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

public class FREASErrorException extends Exception {
	public FREASErrorException(String message) {
		super(message);
	}
}
