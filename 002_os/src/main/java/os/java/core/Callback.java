package os.java.core;

/**
 * Handler that also receives failures. handle gets results and handleException gets errors.
 */
public interface Callback<T> extends Handler<T>
{
	/**
	 * Handle the exception.
	 * 
	 * @param t Exception.
	 */
	public void handleException(Throwable t);
}
