/* Stand-in for the AIR runtime's Java extension API (the host program), not Adobe's code. */
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ActionScript value: null, an int, a Number, a Boolean, a String, or an object whose value is
 * its map of properties.
 */
@SuppressWarnings("unchecked")
public class FREObject {
	protected final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	/** An instance of an ActionScript class; only "Object" is known here. */
	public static FREObject newObject(String className, FREObject[] constructorArgs) throws FRETypeMismatchException,
			FREInvalidObjectException, FREASErrorException, FRENoSuchNameException, FREWrongThreadException {
		// Any other class name throws FRENoSuchNameException in this stub, unlike AIR, which can
		// construct an instance of any ActionScript class the application knows.
		if (!"Object".equals(className))
			throw new FRENoSuchNameException(className);
		return new FREObject(new LinkedHashMap<String, FREObject>());
	}

	/**
	 * These getters never check the calling thread, unlike AIR, which throws
	 * FREWrongThreadException off the function's thread.
	 */
	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (value instanceof Integer)
			return (Integer) value;
		if (value instanceof Double && (Double) value == Math.rint((Double) value))
			return ((Double) value).intValue();
		throw new FRETypeMismatchException("not an int: " + this);
	}

	public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		throw new FRETypeMismatchException("not a Number: " + this);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (value instanceof Boolean)
			return (Boolean) value;
		throw new FRETypeMismatchException("not a Boolean: " + this);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (value instanceof String)
			return (String) value;
		throw new FRETypeMismatchException("not a String: " + this);
	}

	public FREObject getProperty(String name) throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
			FRENoSuchNameException, FREWrongThreadException, IllegalStateException {
		if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(name))
			throw new FRENoSuchNameException(name);
		return ((Map<String, FREObject>) value).get(name);
	}

	public void setProperty(String name, FREObject propertyValue) throws FRETypeMismatchException, FREInvalidObjectException,
			FREASErrorException, FRENoSuchNameException, FREReadOnlyException, FREWrongThreadException, IllegalStateException {
		if (!(value instanceof Map))
			throw new FREReadOnlyException(name);
		((Map<String, FREObject>) value).put(name, propertyValue);
	}

	/** Host side: the Java value; an object's is its property map. */
	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
