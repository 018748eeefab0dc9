/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

/** A value whose memory Java may reach only between acquire and release. */
abstract class FREAcquirable extends FREObject {
	private boolean acquired;

	FREAcquirable(Object value) {
		super(value);
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		if (acquired)
			throw new IllegalStateException("already acquired");
		acquired = true;
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		checkAcquired(true);
		acquired = false;
	}

	void checkAcquired(boolean expected) {
		if (acquired != expected)
			throw new IllegalStateException(acquired ? "acquired" : "not acquired");
	}
}
