package os.java.util.logging;

/**
 * The Log Manager Interface ...
 */
public interface LogManager extends os.java.configuration.ConfigurableManager<String, Logger> {

	/**
	 * Gets a main logger.
	 *
	 * @return a main logger.
	 */
	public Logger getLogger();

	/**
	 * Sets a main logger.
	 *
	 * @param logger a main logger.
	 */
	public void setLogger(Logger logger);

	/**
	 * Gets a logger from a log key.
	 *
	 * @param key a log key.
	 *
	 * @return a logger from a log key.
	 */
	public Logger getLogger(Object key);

	/**
	 * Sets a logger from a log key.
	 *
	 * @param key a log key.
	 * @param logger a logger.
	 */
	public void setLogger(Object key, Logger logger);
}
