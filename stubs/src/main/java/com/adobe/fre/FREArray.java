/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/** An ActionScript Array. */
public class FREArray extends FREObject {
	private final List<FREObject> elements;

	@SuppressWarnings("unchecked")
	protected FREArray() {
		super(new ArrayList<FREObject>());
		elements = (List<FREObject>) value;
	}

	/**
	 * No method here checks the calling thread, unlike AIR, which throws FREWrongThreadException
	 * when one runs off the thread of the calling function.
	 */
	public static FREArray newArray(int numElements) throws FREASErrorException, FRENoSuchNameException, FREWrongThreadException,
			IllegalStateException {
		FREArray array = new FREArray();
		array.setLength(numElements);
		return array;
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return elements.size();
	}

	public void setLength(long length) {
		while (elements.size() > length)
			elements.remove(elements.size() - 1);
		while (elements.size() < length)
			elements.add(null);
	}

	public FREObject getObjectAt(long index) throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException {
		return index < elements.size() ? elements.get((int) index) : null;
	}

	public void setObjectAt(long index, FREObject value) throws FREInvalidObjectException, FRETypeMismatchException,
			FREWrongThreadException, IllegalStateException {
		if (index >= elements.size())
			setLength(index + 1);
		elements.set((int) index, value);
	}
}
