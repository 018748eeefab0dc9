package os.java.core;

import os.java.util.concurrent.AsyncFuture;

/**
 * Asynchronous form of Call. The result arrives either through the given Callback or through the
 * returned AsyncFuture.
 */
public interface AsyncCall<I, O> extends Cloneable
{
	/**
	 * Call the runnable object with given input and callback.
	 * 
	 * @param i Input.
	 * @param h Callback.
	 */
	public void callAsync(I i, Callback<O> h);
	
	/**
	 * Call the runnable object with given input.
	 * 
	 * @param i Input.
	 * @return Future.
	 */
	public AsyncFuture<O> callAsync(I i);
}
