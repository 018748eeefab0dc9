/*
 * Tests Core's settings and id parsing. Before each test the XMA system properties are cleared and
 * the domain is set to "xma". The getters then fall back to values from xma.properties until a
 * setter stores one. Ids take the form
 * domain/context/component:interface@action;pattern?query#fragment, and each getter returns one
 * part, or null when that part's separator is missing.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import os.java.core.Core;

/** Settings with the xma.properties fallback, and id parsing. */
public class CoreTest
{
	@Before
	public void clear()
	{
		// Cleared so that a value set by an earlier test does not hide the file's value.
		for (String key : new String[] { Core.XMA_NAME, Core.XMA_OS, Core.XMA_VAR, Core.XMA_HOME })
			System.clearProperty(key);
		Core.setDomainName("xma");
	}

	@Test
	public void settingsFallBackToThePropertiesFileUntilSet()
	{
		assertEquals("fromfile", Core.getName());
		assertEquals("android", Core.getOs());
		assertEquals("/var/xma", Core.getVar());
		// The home value from the file is placed under user.home.
		assertEquals(System.getProperty("user.home") + "/fromfile", Core.getHome());
		Core.setName("set");
		assertEquals("set", Core.getName());
	}

	@Test
	public void idPartsAreParsed()
	{
		// Worked example: domain xma; context /a/, whose name is a and parent is /; component c,
		// interface i, action r, pattern p, query q=1, fragment f. The action id drops the domain,
		// the query and the fragment.
		String id = "xma/a/c:i@r;p?q=1#f";
		assertEquals("/a/c:i@r;p", Core.getActionId(id));
		assertEquals("r", Core.getActionName(id));
		assertEquals("p", Core.getActionPattern(id));
		assertEquals("i", Core.getInterfaceName(id));
		assertEquals("c", Core.getComponentName(id));
		assertEquals("/a/", Core.getContextId(id));
		assertEquals("a", Core.getContextName(id));
		assertEquals("/", Core.getContextParent(id));
		assertEquals("q=1", Core.getQuery(id));
		assertEquals("f", Core.getFragment(id));
		assertEquals("xma", Core.getDomainName(id));
	}

	@Test
	public void processNameFollowsTheContextWithOrWithoutDomain()
	{
		// The process name is the part after the context, with or without the domain prefix. The
		// process type is the context name.
		assertEquals("p", Core.getProcessName("xma/a/p"));
		assertEquals("p", Core.getProcessName("/a/p"));
		assertEquals("a", Core.getProcessType("xma/a/p"));
		// Another domain is kept in the context id.
		assertEquals("p", Core.getProcessName("other/a/p"));
	}

	@Test
	public void missingSeparatorsGiveNull()
	{
		assertNull(Core.getActionName("/a/c:i"));
		assertNull(Core.getActionPattern("/a/c:i@r"));
		assertNull(Core.getInterfaceName("/a/c"));
		assertNull(Core.getQuery("/a/c"));
		assertNull(Core.getFragment("/a/c"));
		// An empty id gives "" for the action name, not null.
		assertEquals("", Core.getActionName(""));
	}
}
