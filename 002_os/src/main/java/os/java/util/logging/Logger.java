package os.java.util.logging;

import os.java.configuration.Configurable;

/**
 * The Logger Interface ...
 */
public interface Logger extends Configurable {

	/**
	 * The Log Level Enum.
	 */
	public enum Level {

		/**
		 * Constants run from least to most verbose, so ordinal and compareTo grow with verbosity,
		 * and reordering them changes any such comparison. BaseLogger.getLevel tests them in
		 * reverse and returns OFF when no level is enabled.
		 */
		OFF,
		/**
		 * Backed by Android's ERROR priority, shared with ERROR, so BaseLogger.getLevel never
		 * returns FATAL.
		 */
		FATAL,
		ERROR,
		/**
		 * WARN, INFO and DEBUG map to the Android priorities of the same name.
		 */
		WARN,
		INFO,
		DEBUG,
		/**
		 * TRACE maps to Android's VERBOSE priority, the most verbose level.
		 */
		TRACE,
	}

	/**
	 * Gets the logger name.
	 *
	 * @return the logger name.
	 */
	public String getName();

	/**
	 * Sets the logger name.
	 *
	 * @param name a logger name.
	 */
	public void setName(String name);

	/**
	 * Gets this logger's logging level.
	 *
	 * @return this logger's logging level.
	 */
	public Level getLevel();

	/**
	 * Sets this Logger's log level.
	 *
	 * @param level a log level.
	 */
	public void setLevel(Level level);

	/**
	 * Returns true if the trace logging level is enabled.
	 *
	 * @return true if the trace logging level is enabled.
	 */
	public boolean isTraceEnabled();

	/**
	 * Returns true if the debug logging level is enabled.
	 *
	 * @return true if the debug logging level is enabled.
	 */
	public boolean isDebugEnabled();

	/**
	 * Returns true if the info logging level is enabled.
	 *
	 * @return true if the info logging level is enabled.
	 */
	public boolean isInfoEnabled();

	/**
	 * Returns true if the warn logging level is enabled.
	 *
	 * @return true if the warn logging level is enabled.
	 */
	public boolean isWarnEnabled();

	/**
	 * Returns true if the error logging level is enabled.
	 *
	 * @return true if the error logging level is enabled.
	 */
	public boolean isErrorEnabled();

	/**
	 * Returns true if the fatal logging level is enabled.
	 *
	 * @return true if the fatal logging level is enabled.
	 */
	public boolean isFatalEnabled();

	/**
	 * Logs a trace message.
	 *
	 * @param message the trace message.
	 * @param params message parameters.
	 */
	public void trace(Object message, Object... params);

	/**
	 * Logs a trace message.
	 *
	 * @param throwable the trace throwable.
	 * @param message the trace message.
	 * @param params message parameters.
	 */
	public void trace(Throwable throwable, Object message, Object... params);

	/**
	 * Logs a debug message.
	 *
	 * @param message the debug message.
	 * @param params message parameters.
	 */
	public void debug(Object message, Object... params);

	/**
	 * Logs a debug message.
	 *
	 * @param throwable the debug throwable.
	 * @param message the debug message.
	 * @param params message parameters.
	 */
	public void debug(Throwable throwable, Object message, Object... params);

	/**
	 * Logs an info message.
	 *
	 * @param message the info message.
	 * @param params message parameters.
	 */
	public void info(Object message, Object... params);

	/**
	 * Logs an info message.
	 *
	 * @param throwable the info throwable.
	 * @param message the info message.
	 * @param params message parameters.
	 */
	public void info(Throwable throwable, Object message, Object... params);

	/**
	 * Logs a warning message.
	 *
	 * @param message the warn message.
	 * @param params messages parameters.
	 */
	public void warn(Object message, Object... params);

	/**
	 * Logs a warning message.
	 *
	 * @param throwable the warn throwable.
	 * @param message the warn message.
	 * @param params messages parameters.
	 */
	public void warn(Throwable throwable, Object message, Object... params);

	/**
	 * Logs a error message.
	 *
	 * @param message the error message.
	 * @param params error message parameters.
	 */
	public void error(Object message, Object... params);

	/**
	 * Logs an error message.
	 *
	 * @param throwable the error throwable.
	 * @param message the error message.
	 * @param params messages parameters.
	 */
	public void error(Throwable throwable, Object message, Object... params);

	/**
	 * Logs a fatal message.
	 *
	 * @param message the fatal message.
	 * @param params messages parameters.
	 */
	public void fatal(Object message, Object... params);

	/**
	 * Logs a fatal message.
	 *
	 * @param throwable the fatal throwable.
	 * @param message the fatal message.
	 * @param params messages parameters.
	 */
	public void fatal(Throwable throwable, Object message, Object... params);
}
