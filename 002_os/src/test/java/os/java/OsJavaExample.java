/*
 * Prints what Core returns when parsing three ids, the parts of one parsed Uri, the manager's
 * application for a name, a child context id and two settings from xma.properties. It makes no
 * assertions.
 */
package os.java;

import org.junit.Test;

import os.java.application.Application;
import os.java.context.BaseContext;
import os.java.core.Core;
import os.java.net.Uri;

/** Example of the os.java library: prints what a few calls give back. */
public class OsJavaExample
{
	@Test
	public void run()
	{
		// The domain is set first, so ids that begin with "xma/" are read with it.
		Core.setDomainName("xma");
		// The ids are one without a domain, one with a process and one with every part.
		for (String id : new String[] { "/a/c:i@r;p", "xma/a/p", "xma/app/web/page:view@show;all?x=1#top" })
		{
			System.out.println("id " + id + ": action " + Core.getActionName(id) + ", pattern " + Core.getActionPattern(id)
					+ ", interface " + Core.getInterfaceName(id) + ", component " + Core.getComponentName(id)
					+ ", context " + Core.getContextId(id) + ", process " + Core.getProcessName(id));
		}
		Uri uri = new Uri("http:dom/a/b/comp:intf@act;pat?q#f");
		System.out.println("uri " + uri + ": domain " + uri.getDomain() + ", category " + uri.getCategory()
				+ ", component " + uri.getComponent() + ", action " + uri.getAction());

		// The first request for shop creates that application in Core's manager.
		Application app = Core.getApplicationManager().getApplication("shop");
		System.out.println("application named shop: name " + app.getName() + ", activated " + app.isActivated());

		BaseContext<Object> parent = new BaseContext<>();
		parent.setName("app");
		BaseContext<Object> child = new BaseContext<>();
		child.setName("web");
		child.setParent(parent);
		System.out.println("context " + parent.getId() + " child web: " + child.getId());
		System.out.println("name from xma.properties: " + Core.getName() + ", os " + Core.getOs());
	}
}
