/*
 * Tests Uri parsing and rendering for the form
 * scheme:domain/category/component:interface@action;pattern?query#fragment, together with the
 * category helpers and the domain check.
 */
package os.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import os.java.net.Uri;

/** Uri. */
public class UriTest
{
	@Test
	public void parsesEveryPartAndRendersBack()
	{
		String text = "http:dom/a/b/comp:intf@act;pat?q#f";
		Uri uri = new Uri(text);
		assertEquals("http", uri.getScheme());
		assertEquals("dom", uri.getDomain());
		assertEquals("/a/b/", uri.getCategory());
		assertEquals("comp", uri.getComponent());
		assertEquals("intf", uri.getInterface());
		assertEquals("act", uri.getAction());
		assertEquals("pat", uri.getActionPattern());
		assertEquals("q", uri.getQuery());
		assertEquals("f", uri.getFragment());
		assertEquals(text, uri.toString());
		// The id drops the scheme and domain. The component id keeps only the scheme, domain,
		// category and component.
		assertEquals("/a/b/comp:intf@act;pat?q#f", uri.getId());
		assertEquals("http:dom/a/b/comp", uri.getComponentId());
		// A clone equals the original, and two Uris parsed from the same text have the same hash.
		assertEquals(uri, uri.clone());
		assertEquals(uri.hashCode(), new Uri(text).hashCode());
	}

	@Test
	public void patternBeforeArgumentsIsSplitOff()
	{
		// Text in parentheses after the pattern is left out of the pattern.
		Uri uri = new Uri("c:i@act;pat(x)");
		assertEquals("act", uri.getAction());
		assertEquals("pat", uri.getActionPattern());
	}

	@Test
	public void colonAfterTheFirstSlashIsNoScheme()
	{
		// "x:y" reads as component x and interface y, not as scheme x; a Uri starting with "/" has
		// an empty domain.
		Uri uri = new Uri("x:y");
		assertNull(uri.getScheme());
		assertEquals("x", uri.getComponent());
		assertEquals("y", uri.getInterface());
		assertEquals("", new Uri("/a/comp").getDomain());
	}

	@Test
	public void categoriesAreNormalised()
	{
		// A category given with the domain in front is cut to its path up to the last slash:
		// "dom/x/y" with domain dom gives "/x/".
		Uri uri = new Uri("http", "dom", "dom/x/y", "c");
		assertEquals("/x/", uri.getCategory());
		// A null category renders nothing between the domain and the component.
		assertEquals("http:dom/c", new Uri("http", "dom", null, "c").toString());
		assertEquals("/a/", Uri.getParentCategory("/a/b/"));
		// A category without a trailing slash has no parent and gives null.
		assertNull(Uri.getParentCategory("/a/b"));
		assertEquals("b", Uri.getCategoryName("/a/b/"));
		assertEquals("/a/b/", Uri.getCategory("/a/", "/b/"));
		assertEquals("/b/", Uri.getCategory(null, "b"));
		assertEquals("/a/", Uri.getCategoryPath("dom/a/"));
		assertTrue(Uri.isRoot("/"));
		assertTrue(Uri.isName("name"));
		assertFalse(Uri.isName("a/b"));
	}

	@Test
	public void domainCheckFallsBackToTheDefaultDomain()
	{
		// An id with no domain passes for any domain; one with a domain passes only for that
		// domain.
		assertTrue(Uri.isDomain("/a/c", "any"));
		assertTrue(Uri.isDomain("d/a/c", "d"));
		assertFalse(Uri.isDomain("d/a/c", "e"));
		// The absolute form fills in the default domain that Java reports.
		assertEquals(Java.getDomainName(), new Uri("/a/c").getAbsoluteUri().getDomain());
	}
}
