/*
 * Checks that BaseApplicationManager creates a named application on first request and returns the
 * same one afterwards. It also checks that Core's default application is activated and is the one
 * Java returns, but is not stored in the manager under its name.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import os.java.application.Application;
import os.java.application.BaseApplicationManager;
import os.java.core.Core;

/** The application manager. */
public class ApplicationManagerTest
{
	@Test
	public void namedApplicationIsCreatedOnceAndCarriesItsName()
	{
		BaseApplicationManager<Application> manager = new BaseApplicationManager<>();
		Application web = manager.getApplication("web");
		assertEquals("web", web.getName());
		// The second lookup by the same name returns the instance created by the first.
		assertSame(web, manager.getApplication("web"));
		assertSame(web, manager.getObject("web"));
		assertFalse(web.isActivated());
		assertNotNull(web.getObjectManager());

		manager.setKey(web, "site");
		assertEquals("site", manager.getKey(web));
		// create(null) still gives an application, with a null name.
		assertNull(manager.create(null).getName());
	}

	@Test
	public void defaultApplicationIsActivatedAndShared()
	{
		Application app = Core.getApplication();
		assertTrue(app.isActivated());
		assertSame(app, Java.getApplication());
		// The default application is not registered in the manager under its own name.
		assertNull(Core.getApplicationManager().getObject(app.getName()));
	}
}
