/*
 * Tests BaseContext as a tree. Ids are built from names along the parent chain and follow later
 * renames and reparenting. Children are found by name, a root named after the domain gets the id
 * "/", and managers are kept by name.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import os.java.context.BaseContext;
import os.java.core.Core;
import os.java.object.BaseObjectManager;

/** The context tree. */
public class ContextTest
{
	@Test
	public void childIdIsParentIdPlusName()
	{
		BaseContext<Object> app = new BaseContext<>();
		app.setName("app");
		BaseContext<Object> web = new BaseContext<>();
		web.setName("web");
		web.setParent(app);
		// An unnamed child sits beside web, and lookup by name still finds web.
		app.addChild(new BaseContext<Object>());
		app.addChild(web);

		// Each id ends with "/": app gives "app/", and its child web gives "app/web/".
		assertEquals("app/", app.getId());
		assertEquals("app/web/", web.getId());
		assertSame(app, web.getRoot());
		assertSame(web, app.getChild("web"));
		assertNull(app.getChild("none"));

		// Ids follow later changes: renaming web gives "app/mobile/", and putting top above app
		// gives "top/app/".
		web.setName("mobile");
		assertEquals("app/mobile/", web.getId());
		BaseContext<Object> top = new BaseContext<>();
		top.setName("top");
		app.setParent(top);
		assertEquals("top/app/", app.getId());
		app.removeChild(web);
		assertNull(app.getChild("mobile"));
	}

	@Test
	public void rootNamedAfterTheDomainHasAnEmptyName()
	{
		BaseContext<Object> root = new BaseContext<>();
		root.setName(Core.getDomainName());
		// A root named after the domain gets the id "/".
		assertEquals("/", root.getId());
		assertEquals(root.getName(), root.getLabel());
	}

	@Test
	public void managersAreKeptByNameAndNullRemoves()
	{
		BaseContext<Object> context = new BaseContext<>();
		BaseObjectManager<Object> manager = new BaseObjectManager<>();
		context.setManager("objects", manager);
		assertSame(manager, context.getManager("objects"));
		// Setting null removes the entry.
		context.setManager("objects", null);
		assertNull(context.getManager("objects"));
		// Core's object manager is the one held by Core's context.
		assertSame(Core.getContext().getObjectManager(), Core.getObjectManager());
	}
}
