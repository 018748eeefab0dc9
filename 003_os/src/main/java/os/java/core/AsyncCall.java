package os.java.core;

import os.java.util.concurrent.AsyncFuture;

/**
 * Defines a common interface for callable asynchronous instances.
 */
public interface AsyncCall<I, O> extends Cloneable {
	
	/**
	 * Schedules the call and returns a future of the asynchronous call.
	 * @param input the call parameter.
	 * @return a future for the call output.
	 */
    public AsyncFuture<O> callAsync(I input);

	/**
	 * Schedules the call and associates a future callback.
	 * @param input the call parameter.
	 * @param callback the callback associated to the future.
	 */
    public void callAsync(I input, Callback<O> callback);
    
}
