/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

public class FREReadOnlyException extends Exception {
	public FREReadOnlyException(String message) {
		super(message);
	}
}
