package os.java.core;

/**
 * Blocking form of AsyncInvocation. It returns the value directly, and any Throwable reaches the
 * caller.
 */
public interface SyncInvocation extends Invocation
{
	/**
	 * Invoke.
	 * 
	 * @param target
	 * @param args
	 * @return Value.
	 * @throws Throwable
	 */
	public Object invoke(Object target, Object[] args) throws Throwable;
}
