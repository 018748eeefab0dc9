package os.java.util.concurrent;

import java.util.concurrent.ExecutionException;

/**
 * The asynchronous future interface.
 *
 * @param <V> the value type.
 */
public interface AsyncFuture<V> extends java.util.concurrent.Future<V>, Cancellable {

	/**
	 * Sets the value.
	 *
	 * @return true if the set was successful, or false
	 * 	if the value was already set, canceled, or has
	 * 	an exception already asynchronously set.
	 */
	public boolean set(V value);

	/**
	 * Sets an exception.
	 *
	 * @return true if the set was successful, or false
	 * 	if the value was already set, canceled, or has
	 * 	an exception already asynchronously set.
	 */
	public boolean setException(Throwable throwable);

	/**
	 * Tries to get the value.
	 *
	 * @return the current value.
	 * @throws InterruptedException if thread interrupted.
	 * @throws ExecutionException if an exception is asynchronously set.
	 */
	public V tryGet() throws InterruptedException, ExecutionException;

	/**
	 * Returns true if completed abnormally due to cancellation or exception.
	 *
	 * @return true if completed abnormally due to cancellation or exception.
	 */
	public boolean isCompletedAbnormally();

	/**
	 * Returns the future's callback or null if one does not already exist.
	 *
	 * @return the future's callback or null if one does not already exist.
	 */
	public os.java.core.Callback<V> getCallback();

	/**
	 * Sets the future's callback.
	 *
	 * @param callback the future's callback.
	 */
	public void setCallback(os.java.core.Callback<V> callback);

	/**
	 * Adds a listener reference.
	 *
	 * @param listener the future's listener.
	 */
	public void addListener(os.java.core.Listener<AsyncFuture<V>> listener);

	/**
	 * Removes a listener reference.
	 *
	 * @param listener the future's listener.
	 */
	public void removeListener(os.java.core.Listener<AsyncFuture<V>> listener);

	/**
	 * Returns the future's listeners.
	 *
	 * @return the future's listeners.
	 */
	public java.util.List<? extends os.java.core.Listener<AsyncFuture<V>>> getListeners();
}
