/*
 * Process-wide singleton reached through getInstance that exposes the JVM system properties and
 * keeps one application manager and one log manager.
 */
package os.java.lang;

import java.util.Properties;

import os.java.application.ApplicationManager;
import os.java.application.BaseApplicationManager;
import os.java.util.logging.BaseLogManager;
import os.java.util.logging.LogManager;

/**
 * Runtime holder of system properties, application manager and log manager
 * 
 */
public class Runtime {
	/**
	 * Created eagerly at class initialization, so every getInstance call returns this object.
	 */
	private static Runtime instance = new Runtime();

	private ApplicationManager applicationManager = new BaseApplicationManager<>();
	private LogManager logManager = new BaseLogManager();

	public static Runtime getInstance() {
		return instance;
	}

	/**
	 * Returns the live System properties object, so changes to it affect the whole JVM.
	 */
	public Properties getProperties() {
		return System.getProperties();
	}

	public void setProperties(Properties properties) {
		// Merges entries: matching keys are overwritten and the others are kept.
		System.getProperties().putAll(properties);
	}

	public ApplicationManager getApplicationManager() {
		return applicationManager;
	}

	public LogManager getLogManager() {
		return logManager;
	}
}
