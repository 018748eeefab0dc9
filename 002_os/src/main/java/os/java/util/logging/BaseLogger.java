package os.java.util.logging;

import android.util.Log;

/**
 * The Base Logger for Android ...
 */
public class BaseLogger extends os.java.configuration.BaseConfigurable implements Logger {

	String name;

	/**
	 * Creates a base logger with a logger name.
	 *
	 * @param name a logger name.
	 */
	public BaseLogger(String name) {
		this.setName(name);
	}

	/**
	 * @see os.java.util.logging.Logger#getName()
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @see os.java.util.logging.Logger#setName(java.lang.String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Android up to 7.1 refuses tags longer than 23 characters in Log.isLoggable, so the checks
	 * use the name's first 23 characters.
	 */
	private String getTag() {
		return this.name != null && this.name.length() > 23 ? this.name.substring(0, 23) : this.name;
	}

	/**
	 * @see os.java.util.logging.Logger#getLevel()
	 */
	public Level getLevel() {

		// Checks run from most to least verbose and return the first enabled level, so the result
		// is the most verbose level Android will log for this tag. OFF means none is enabled.
		if (this.isTraceEnabled())
			return Level.TRACE;
		if (this.isDebugEnabled())
			return Level.DEBUG;
		if (this.isInfoEnabled())
			return Level.INFO;
		if (this.isWarnEnabled())
			return Level.WARN;
		if (this.isErrorEnabled())
			return Level.ERROR;
		if (this.isFatalEnabled())
			return Level.FATAL;
		return Level.OFF;
	}

	/**
	 * @see os.java.util.logging.Logger#setLevel(os.java.util.logging.Logger.Level)
	 */
	public void setLevel(Level level) {
	}

	/**
	 * @see os.java.util.logging.Logger#isTraceEnabled()
	 */
	public boolean isTraceEnabled() {
		// The logger name, cut to 23 characters, is the Android log tag. Each check calls
		// Log.isLoggable afresh, so results follow the platform's current setting for that tag.
		return Log.isLoggable(this.getTag(), Log.VERBOSE);
	}

	/**
	 * @see os.java.util.logging.Logger#isDebugEnabled()
	 */
	public boolean isDebugEnabled() {
		return Log.isLoggable(this.getTag(), Log.DEBUG);
	}

	/**
	 * @see os.java.util.logging.Logger#isInfoEnabled()
	 */
	public boolean isInfoEnabled() {
		return Log.isLoggable(this.getTag(), Log.INFO);
	}

	/**
	 * @see os.java.util.logging.Logger#isWarnEnabled()
	 */
	public boolean isWarnEnabled() {
		return Log.isLoggable(this.getTag(), Log.WARN);
	}

	/**
	 * @see os.java.util.logging.Logger#isErrorEnabled()
	 */
	public boolean isErrorEnabled() {
		return Log.isLoggable(this.getTag(), Log.ERROR);
	}

	/**
	 * @see os.java.util.logging.Logger#isFatalEnabled()
	 */
	public boolean isFatalEnabled() {
		// Fatal shares Android's ERROR priority, so it is enabled exactly when error is, and
		// getLevel returns ERROR before it can reach FATAL.
		return Log.isLoggable(this.getTag(), Log.ERROR);
	}

	/**
	 * @see os.java.util.logging.Logger#trace(java.lang.Object, java.lang.Object[])
	 */
	public void trace(Object message, Object... params) {
		// params are not used, and a null message throws NullPointerException from toString(). No
		// enabled check is made before the Log call.
		Log.v(this.getName(), message.toString());
	}

	/**
	 * @see os.java.util.logging.Logger#trace(java.lang.Throwable, java.lang.Object, java.lang.Object[])
	 */
	public void trace(Throwable throwable, Object message, Object... params) {
		// Log appends the throwable's stack trace to the message.
		Log.v(this.getName(), message.toString(), throwable);
	}

	/**
	 * @see os.java.util.logging.Logger#debug(java.lang.Object, java.lang.Object[])
	 */
	public void debug(Object message, Object... params) {
		Log.d(this.getName(), message.toString());
	}

	/**
	 * @see os.java.util.logging.Logger#debug(java.lang.Throwable, java.lang.Object, java.lang.Object[])
	 */
	public void debug(Throwable throwable, Object message, Object... params) {
		Log.d(this.getName(), message.toString(), throwable);
	}

	/**
	 * @see os.java.util.logging.Logger#info(java.lang.Object, java.lang.Object[])
	 */
	public void info(Object message, Object... params) {
		Log.i(this.getName(), message.toString());
	}

	/**
	 * @see os.java.util.logging.Logger#info(java.lang.Throwable, java.lang.Object, java.lang.Object[])
	 */
	public void info(Throwable throwable, Object message, Object... params) {
		Log.i(this.getName(), message.toString(), throwable);
	}

	/**
	 * @see os.java.util.logging.Logger#warn(java.lang.Object, java.lang.Object[])
	 */
	public void warn(Object message, Object... params) {
		Log.w(this.getName(), message.toString());
	}

	/**
	 * @see os.java.util.logging.Logger#warn(java.lang.Throwable, java.lang.Object, java.lang.Object[])
	 */
	public void warn(Throwable throwable, Object message, Object... params) {
		Log.w(this.getName(), message.toString(), throwable);
	}

	/**
	 * @see os.java.util.logging.Logger#error(java.lang.Object, java.lang.Object[])
	 */
	public void error(Object message, Object... params) {
		Log.e(this.getName(), message.toString());
	}

	/**
	 * @see os.java.util.logging.Logger#error(java.lang.Throwable, java.lang.Object, java.lang.Object[])
	 */
	public void error(Throwable throwable, Object message, Object... params) {
		Log.e(this.getName(), message.toString(), throwable);
	}

	/**
	 * @see os.java.util.logging.Logger#fatal(java.lang.Object, java.lang.Object[])
	 */
	public void fatal(Object message, Object... params) {
		// Fatal messages are written at ERROR priority, so they cannot be told apart from error()
		// output.
		Log.e(this.getName(), message.toString());
	}

	/**
	 * @see os.java.util.logging.Logger#fatal(java.lang.Throwable, java.lang.Object, java.lang.Object[])
	 */
	public void fatal(Throwable throwable, Object message, Object... params) {
		Log.e(this.getName(), message.toString(), throwable);
	}
}
