package os.java.core;

/**
 * Arguments are an untyped Object array. The result or the failure is delivered to the callback.
 */
public interface AsyncInvocation extends Invocation
{
	/**
	 * Invoke.
	 * 
	 * @param target
	 * @param args
	 * @param callback
	 */
	public void invokeAsync(Object target, Object[] args, Callback callback);
}
