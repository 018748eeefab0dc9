/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** An ActionScript ByteArray; its bytes are reachable between acquire and release. */
public class FREByteArray extends FREAcquirable {
	private byte[] bytes = new byte[0];

	protected FREByteArray() {
		super(null);
	}

	public static FREByteArray newByteArray() throws FREASErrorException, FREWrongThreadException {
		return new FREByteArray();
	}

	/** Host side: a byte array holding these bytes. */
	public static FREByteArray newByteArray(byte[] bytes) {
		FREByteArray array = new FREByteArray();
		array.bytes = bytes.clone();
		return array;
	}

	public ByteBuffer getBytes() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		checkAcquired(true);
		return ByteBuffer.wrap(bytes);
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return bytes.length;
	}

	/** Setting "length" resizes the array, as in ActionScript. */
	@Override
	public void setProperty(String name, FREObject propertyValue) throws FRETypeMismatchException, FREInvalidObjectException,
			FREASErrorException, FRENoSuchNameException, FREReadOnlyException, FREWrongThreadException, IllegalStateException {
		if (!"length".equals(name))
			throw new FREReadOnlyException(name);
		checkAcquired(false);
		bytes = Arrays.copyOf(bytes, propertyValue.getAsInt());
	}

	@Override
	public Object getValue() {
		return bytes;
	}
}
