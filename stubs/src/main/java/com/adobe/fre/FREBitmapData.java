/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

import java.nio.ByteBuffer;

/**
 * An ActionScript BitmapData: 32-bit pixels, row by row, each stored as the bytes B, G, R, A.
 * Its bits are reachable between acquire and release.
 */
public class FREBitmapData extends FREAcquirable {
	private final int width;
	private final int height;
	private final byte[] bits;

	protected FREBitmapData(int width, int height) {
		super(new byte[width * height * 4]);
		this.width = width;
		this.height = height;
		this.bits = (byte[]) value;
	}

	/** fillColor holds A, R, G, B. */
	public static FREBitmapData newBitmapData(int width, int height, boolean transparent, Byte[] fillColor)
			throws FREASErrorException, FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException,
			IllegalArgumentException {
		if (width <= 0 || height <= 0)
			throw new IllegalArgumentException(width + "x" + height);
		FREBitmapData data = new FREBitmapData(width, height);
		for (int i = 0; i < data.bits.length; i += 4) {
			data.bits[i] = fillColor[3];
			data.bits[i + 1] = fillColor[2];
			data.bits[i + 2] = fillColor[1];
			data.bits[i + 3] = transparent ? fillColor[0] : (byte) 0xff;
		}
		return data;
	}

	public int getWidth() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return width;
	}

	public int getHeight() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return height;
	}

	public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		checkAcquired(true);
		return ByteBuffer.wrap(bits);
	}

	/** Host side: the pixel at x, y as an ARGB int. */
	public int getPixel(int x, int y) {
		int i = (y * width + x) * 4;
		return (bits[i + 3] & 0xff) << 24 | (bits[i + 2] & 0xff) << 16 | (bits[i + 1] & 0xff) << 8 | (bits[i] & 0xff);
	}
}
