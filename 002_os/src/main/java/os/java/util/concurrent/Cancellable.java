package os.java.util.concurrent;

/**
 * The concurrent cancellable interface.
 */
public interface Cancellable {

	/**
	 * Cancels this task.
	 *
	 * @param flag true if the task is still running to cancel the task.
	 *
	 * @return true if the task was cancelled.
	 */
	public boolean cancel(boolean flag);

	/**
	 * Returns true if the task was cancelled.
	 *
	 * @return true if the task was cancelled.
	 */
	public boolean isCancelled();
}
