package os.java.core;

/**
 * Synchronous call. A failure reaches the caller as an exception instead of a callback.
 */
public interface Call<I, O> extends Cloneable
{
	/**
	 * Call the runnable object with given input and return output.
	 * 
	 * @param i Input.
	 * @return Output.
	 * @throws Exception Exception.
	 */
	public O call(I i) throws Exception;
}
