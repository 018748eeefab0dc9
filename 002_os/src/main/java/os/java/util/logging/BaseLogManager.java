package os.java.util.logging;

import os.java.configuration.Configurable;

/**
 * The Base Log Manager ...
 */
public class BaseLogManager extends os.java.configuration.BaseConfigurableManager<String, Logger> implements LogManager, Configurable {

	java.util.Map<String, Logger> loggers = new java.util.HashMap<String, Logger>();

	/**
	 * Creates a base configurable manager (name and type is log).
	 */
	public BaseLogManager() {

		this.setName("log");
		this.setType("log");
	}

	/**
	 * Returns the logger's name as its key.
	 */
	public String getKey(Logger object) {
		return object.getName();
	}

	/**
	 * Sets the logger's name from its key.
	 */
	public void setKey(Logger object, String key) {
		object.setName(key);
	}

	/**
	 * Gets a main logger.
	 *
	 * @return a main logger.
	 */
	public Logger getLogger() {
		// The main logger is the one stored under the empty name, since a null key maps to "".
		return this.getLogger(null);
	}

	/**
	 * Sets a main logger.
	 *
	 * @param logger a main logger.
	 */
	public void setLogger(Logger logger) {
		this.setLogger(null, logger);
	}

	/**
	 * @see os.java.util.logging.LogManager#getLogger(java.lang.Object)
	 */
	public Logger getLogger(Object key) {

		// Keys become names: null gives "", a Class its fully qualified name, anything else its
		// toString(). String.class and "java.lang.String" thus share one logger.
		String name = null;
		if (key == null) {
			name = "";
		} else if (key instanceof String) {
			name = (String) key;
		} else if (key instanceof Class) {
			name = ((Class) key).getName();
		} else {
			name = key.toString();
		}
		Logger logger = this.loggers.get(name);
		// First use creates and caches a logger, so later calls with an equal name return the same
		// instance.
		if (logger == null) {
			logger = new BaseLogger(name);
			this.loggers.put(name, logger);
		}
		return logger;
	}

	/**
	 * @see os.java.util.logging.LogManager#setLogger(java.lang.Object,
	 * 	os.java.util.logging.Logger)
	 */
	public void setLogger(Object key, Logger logger) {

		String name = null;
		if (key == null) {
			name = "";
		} else if (key instanceof String) {
			name = (String) key;
		} else if (key instanceof Class) {
			name = ((Class) key).getName();
		} else {
			name = key.toString();
		}
		// A null logger is stored as is; the next getLogger for that name then replaces it with a
		// fresh BaseLogger.
		this.loggers.put(name, logger);
	}
}
