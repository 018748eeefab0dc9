package os.java.core;

import os.java.data.Data;

/**
 * Same shape as AsyncInvocation, except that the arguments and the result are Data.
 */
public interface AsyncOperation extends Operation
{
	/**
	 * Invoke.
	 * 
	 * @param target
	 * @param args
	 * @param callback
	 */
	public void invokeAsync(Object target, Data args, Callback<Data> callback);
}
