package os.java.core;

/**
 * Converts an object to data. d is a target passed in, and the returned value is the result.
 */
public interface Marshaller<O, D> extends Cloneable
{
	/**
	 * Marshal the specified object.
	 * 
	 * @param o Object.
	 * @param d Data.
	 * @return Data.
	 * @throws Exception Exception.
	 */
	public D marshal(O o, D d) throws Exception;
}
