/*
 * Tests BaseLogManager and its loggers on Android, with Robolectric's ShadowLog capturing the
 * output. Loggers are cached by name, and a class maps to its full name. Each logger writes under
 * its name as the log tag. The level follows what the tag is loggable at, and a stored null is
 * replaced on the next get.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.util.Log;
import os.java.core.Core;
import os.java.util.logging.BaseLogManager;
import os.java.util.logging.Logger;

/** Logging. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest
{
	@Test
	public void loggersAreKeyedByNameAndWriteUnderTheirTag()
	{
		BaseLogManager manager = new BaseLogManager();
		Logger logger = manager.getLogger(String.class);
		// String.class and "java.lang.String" give the same logger.
		assertSame(logger, manager.getLogger("java.lang.String"));
		// The no-argument logger has the empty name, so it is a different logger from the class
		// one.
		assertEquals("", manager.getLogger().getName());
		assertNotSame(logger, manager.getLogger());

		// Cleared so that only this test's entries are counted.
		ShadowLog.clear();
		logger.info("hello");
		logger.error(new IllegalStateException("boom"), "failed");
		assertEquals(2, ShadowLog.getLogsForTag("java.lang.String").size());
		// The second entry is the error, which keeps both the message and the throwable.
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("java.lang.String").get(1);
		assertEquals(Log.ERROR, item.type);
		assertEquals("failed", item.msg);
		assertEquals("boom", item.throwable.getMessage());
	}

	@Test
	public void levelIsTheMostVerboseEnabledOne()
	{
		Logger logger = Core.getLogManager().getLogger("tag");
		// With the tag loggable from INFO the level reads INFO. At ASSERT no normal level is
		// enabled, and the level reads OFF.
		ShadowLog.setLoggable("tag", Log.INFO);
		assertEquals(Logger.Level.INFO, logger.getLevel());
		ShadowLog.setLoggable("tag", Log.ASSERT);
		assertEquals(Logger.Level.OFF, logger.getLevel());
	}

	@Test
	public void nullLoggerIsReplacedOnNextGet()
	{
		BaseLogManager manager = new BaseLogManager();
		// Storing null does not stop the next get from building a logger named x.
		manager.setLogger("x", null);
		assertEquals("x", manager.getLogger("x").getName());
	}
}
