/*
 * Exercises 003_os's own copies of the os.java classes in one pass: Core's name parsing, Uri
 * parsing and round trip, BaseContext nesting, activation through BaseConfigurableManager, and
 * BaseEvent's default type.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import os.java.application.BaseApplication;
import os.java.configuration.BaseConfigurableManager;
import os.java.context.BaseContext;
import os.java.core.Core;
import os.java.event.BaseEvent;
import os.java.net.Uri;

/** 003_os's own copies of the os.java classes. */
public class OsJavaCopiesTest {
	@Test
	public void copiesParseManageAndNest() {
		Core.setDomainName("d");
		// With the domain set to "d", "d/a/c:i@r;p?x" yields the action "r", the part between '@'
		// and ';'.
		assertEquals("r", Core.getActionName("d/a/c:i@r;p?x"));
		assertEquals("p", Core.getProcessName("d/a/p"));
		// The context path is taken even when the first segment "e" is not the set domain.
		assertEquals("/a/", Core.getContextPath("e/a/c:i@r"));

		Uri uri = new Uri("http:dom/a/b/comp:intf@act;pat?q#f");
		assertEquals("/a/b/", uri.getCategory());
		assertEquals("http:dom/a/b/comp:intf@act;pat?q#f", uri.toString());
		// Parsing the printed form again gives an equal hash, so toString keeps every part.
		assertEquals(uri.hashCode(), new Uri(uri.toString()).hashCode());
		assertEquals("pat", new Uri("c:i@act;pat(x)").getActionPattern());

		BaseContext<Object> parent = new BaseContext<>();
		parent.setName("a");
		BaseContext<Object> child = new BaseContext<>();
		child.setName("b");
		child.setParent(parent);
		// A child's id joins the names down from the root, each followed by '/'; a lone unnamed
		// context's id is just "/".
		assertEquals("a/b/", child.getId());
		assertSame(parent, child.getRoot());
		parent.addChild(new BaseContext<Object>());
		parent.addChild(child);
		// getChild finds the child by name even after an unnamed child was added first.
		assertSame(child, parent.getChild("b"));
		assertEquals("/", new BaseContext<Object>().getId());

		BaseConfigurableManager<String, BaseApplication<Object>> manager = new BaseConfigurableManager<>();
		BaseApplication<Object> app = new BaseApplication<>();
		manager.setObject("app", app);
		// Setting an object under a key activates it, and replacing it with null deactivates it.
		assertTrue(app.isActivated());
		manager.setObject("app", null);
		assertFalse(app.isActivated());

		assertEquals(BaseEvent.class.getName(), new BaseEvent(this).getType());
	}
}
