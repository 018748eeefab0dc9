package os.java.core;

/**
 * Reverse of Marshaller, turning data into an object. o is a target passed in.
 */
public interface Unmarshaller<O, D> extends Cloneable
{
	/**
	 * Unmarshal the specified data.
	 * 
	 * @param d Data.
	 * @param o Object.
	 * @return Object.
	 * @throws Exception Exception.
	 */
	public O unmarshal(D d, O o) throws Exception;
}
