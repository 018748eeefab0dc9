/*
 * Checks three things about the Runtime singleton. Properties given to it are merged into the
 * system properties and can be read back. Existing ones such as java.home stay. Core hands out the
 * runtime's application and log managers.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Properties;

import org.junit.Test;

import os.java.core.Core;
import os.java.lang.Runtime;

/** Runtime properties. */
public class RuntimeTest
{
	@Test
	public void propertiesMergeIntoTheSystemProperties()
	{
		Properties properties = new Properties();
		properties.setProperty("runtime.test", "1");
		Runtime.getInstance().setProperties(properties);
		assertEquals("1", System.getProperty("runtime.test"));
		assertEquals("1", Core.getRuntime().getProperties().getProperty("runtime.test"));
		// Merging keeps existing system properties visible in the runtime's view.
		assertEquals(System.getProperty("java.home"), Runtime.getInstance().getProperties().getProperty("java.home"));
		assertSame(Runtime.getInstance().getApplicationManager(), Core.getApplicationManager());
		assertSame(Runtime.getInstance().getLogManager(), Core.getLogManager());
	}
}
