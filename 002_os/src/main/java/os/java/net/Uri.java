/*
 * Models an identifier of the form
 * scheme:domain/category/component:interface@action;actionPattern?query#fragment as nine string
 * fields. The string constructor cuts text into those fields in a fixed order. The protected
 * toString(flags) rebuilds text from any chosen subset of fields, and the get...Id and get...Part
 * methods are presets of it. Equality and hashing both use the full rendering, so they agree.
 * Static helpers work on category paths of the form /a/b/.
 */
package os.java.net;

import os.java.Java;

/**
 * Uri of the form
 * scheme:domain/category/component:interface@action;actionPattern?query#fragment
 * 
 */
public class Uri implements Cloneable {
	public static final String SEPARATOR = "/";
	public static final String SCHEME_SEPARATOR = ":";
	/**
	 * Same character as the scheme separator; the parser treats a : before the first / as the end
	 * of the scheme and any other as the end of the component.
	 */
	public static final String COMPONENT_INTERFACE_SEPARATOR = ":";
	public static final String INTERFACE_ACTION_SEPARATOR = "@";
	public static final String ACTION_BEGIN_SEPARATOR = "(";
	public static final String ACTION_END_SEPARATOR = ")";
	public static final String ACTION_NAME_PATTERN_SEPARATOR = ";";
	public static final String QUERY_SEPARATOR = "?";
	public static final String FRAGMENT_SEPARATOR = "#";

	private String scheme;
	private String domain;
	/**
	 * Kept in /a/b/ form, with / for the root, whether set through setCategory or cut by the
	 * string constructor.
	 */
	private String category;
	private String component;
	private String intface;
	private String action;
	private String actionPattern;
	private String query;
	private String fragment;

	public Uri() {
	}

	/**
	 * scheme:domain/category/component
	 * 
	 * @param scheme
	 * @param domain
	 * @param category
	 * @param component
	 */
	public Uri(String scheme, String domain, String category, String component) {
		this(scheme, domain, category, component, null, null, null, null, null);
	}

	public Uri(String scheme, String domain, String category, String component,
			String intface) {
		this(scheme, domain, category, component, intface, null, null, null,
				null);
	}

	public Uri(String scheme, String domain, String category, String component,
			String intface, String action) {
		this(scheme, domain, category, component, intface, action, null, null,
				null);
	}

	public Uri(String scheme, String domain, String category, String component,
			String intface, String action, String actionPattern) {
		this(scheme, domain, category, component, intface, action,
				actionPattern, null, null);
	}

	/**
	 * Goes through the setters, so setCategory normalizes the category here, unlike in the string
	 * constructor.
	 */
	public Uri(String scheme, String domain, String category, String component,
			String intface, String action, String actionPattern, String query,
			String fragment) {
		setScheme(scheme);
		setDomain(domain);
		setCategory(category);
		setComponent(component);
		setInterface(intface);
		setAction(action);
		setActionPattern(actionPattern);
		setQuery(query);
		setFragment(fragment);
	}

	/**
	 * Assigns fields directly. Trace for http:dom/cat/sub/comp:intf@act;pat?q#f: fragment f, query
	 * q, scheme http, domain dom, category /cat/sub/, component comp, interface intf, action act,
	 * pattern pat. A null or empty string leaves every field null.
	 */
	public Uri(String uri) {
		if (uri == null || uri.length() == 0)
			return;
		int i = uri.indexOf(FRAGMENT_SEPARATOR);
		if (i >= 0) {
			fragment = uri.substring(i + 1);
			uri = uri.substring(0, i);
		}
		i = uri.indexOf(QUERY_SEPARATOR);
		if (i >= 0) {
			query = uri.substring(i + 1);
			uri = uri.substring(0, i);
		}
		// A leading / gives an empty domain rather than null.
		int j = uri.indexOf(SCHEME_SEPARATOR);
		i = uri.indexOf(SEPARATOR);
		if (i >= 0) {
			// Value is Scheme:Domain or Domain
			if (j >= 0 && j < i) {
				scheme = uri.substring(0, j);
				domain = uri.substring(j + 1, i);
			} else
				domain = uri.substring(0, i);
			// Value is /Category/Component:Interface@Action
			uri = uri.substring(i);
		}
		i = uri.indexOf(SCHEME_SEPARATOR);
		// Category ends at the last / before the first :
		j = uri.lastIndexOf(SEPARATOR, i >= 0 ? i : uri.length());
		// Both slashes stay in the category, so dom/comp gives category / and component comp; with
		// no / at all, category stays null.
		if (j >= 0) {
			category = uri.substring(0, j + 1);
			uri = uri.substring(j + 1);
			i = uri.indexOf(SCHEME_SEPARATOR);
		}
		// Without a : after the category, the whole remainder is the component; comp:intf gives
		// interface intf.
		if (i >= 0) {
			component = uri.substring(0, i);
			uri = uri.substring(i + 1);
			// Interface must exist within component
			i = uri.lastIndexOf(INTERFACE_ACTION_SEPARATOR);
			// The last @ splits interface from action, so an earlier @ stays in the interface.
			if (i >= 0) {
				intface = uri.substring(0, i);
				uri = uri.substring(i + 1);
				// Drop anything from ( on
				i = uri.indexOf(ACTION_BEGIN_SEPARATOR);
				// Text from the first ( on is dropped, so act(x);pat gives action act and no
				// pattern.
				if (i >= 0)
					uri = uri.substring(0, i);
				// Action to pattern be separated by ;
				i = uri
						.indexOf(ACTION_NAME_PATTERN_SEPARATOR);
				if (i >= 0) {
					action = uri.substring(0, i);
					actionPattern = uri.substring(i + 1);
				} else {
					action = uri;
				}
			} else
				intface = uri;
		} else
			component = uri;
	}

	/**
	 * Check if uri belongs to domain
	 * 
	 * @param uri
	 * @param domain
	 * @return
	 */
	public static boolean isDomain(String uri, String domain) {
		// Default is true if not valid
		if (uri != null && uri.length() != 0) {
			// A URI without a parsed domain counts as belonging to any domain.
			uri = new Uri(uri).getDomain();
		}
		if (uri == null || uri.length() == 0)
			return true;
		// Use the default domain name if none given
		if (domain == null || domain.length() == 0)
			domain = Java.getDomainName();
		// An empty domain argument has been replaced by Java.getDomainName(); the comparison is
		// case-sensitive.
		return uri.equals(domain);
	}

	/**
	 * Check if id is only name
	 * 
	 * @param id
	 * @return if id contains no separator
	 */
	public static boolean isName(String id) {
		// Null and empty count as a plain name; any / makes it a path.
		return id == null || id.length() == 0 || id.indexOf(Uri.SEPARATOR) < 0;
	}

	/**
	 * Check if category is root
	 * 
	 * @param category
	 * @return if category is root
	 */
	public static boolean isRoot(String category) {
		return category == null || category.length() == 0
				|| SEPARATOR.equals(category);
	}

	/**
	 * Get parent category
	 * 
	 * @param category
	 * @return category name
	 */
	public static String getParentCategory(String category) {
		if (category == null)
			return null;
		// For /a/b/ the search starts at index 3, skipping the trailing /, finds the / at 2 and
		// returns /a/. Root / gives an empty string, and text without a trailing / gives null.
		return category.endsWith(SEPARATOR) ? category.substring(0, category
				.lastIndexOf(SEPARATOR, category.length() - 1 - 1) + 1)
				: null;
	}

	/**
	 * Get category path of URI
	 * 
	 * @param category
	 * @return root category path
	 */
	public static String getCategoryPath(String category) {
		if (category == null)
			return null;
		int i = category.indexOf(Uri.SEPARATOR);
		// Drops text before the first /, so dom/a/ gives /a/.
		return i < 0 ? category : category.substring(i);
	}

	/**
	 * Get category name
	 * 
	 * @param category
	 * @return category name
	 */
	public static String getCategoryName(String category) {
		if (category == null)
			return null;
		// For /a/b/ returns b; root / returns an empty string, and text not ending in / is
		// returned unchanged.
		return category.endsWith(SEPARATOR) ? category.substring(
				category.lastIndexOf(SEPARATOR, category.length() - 1 - 1) + 1,
				category.length() - 1) : category;
	}

	/**
	 * Get category path by parent and name
	 * 
	 * @param parent
	 * @param name
	 * @return unique category uri
	 */
	public static String getCategory(String parent, String name) {
		// The parent is used as given apart from defaulting to root, so it must already end with
		// /.
		if (parent == null || parent.length() == 0)
			parent = Uri.SEPARATOR;
		if (name == null || name.length() == 0)
			return parent;
		if (name.startsWith(Uri.SEPARATOR))
			name = name.substring(1);
		if (name.endsWith(Uri.SEPARATOR))
			name = name.substring(0, name.length() - 1);
		// One / is stripped from each end of the name, so (/a/, /b/) gives /a/b/; a name of just /
		// returns the parent.
		return name == null || name.length() == 0 ? parent : parent + name
				+ Uri.SEPARATOR;
	}

	/**
	 * Get category component by category path
	 * 
	 * @param category
	 * @return unique category uri component
	 */
	public static String getCategoryComponent(String category) {
		// Strips one trailing /, so /a/b/ becomes /a/b; a null category throws
		// NullPointerException.
		return category.endsWith(SEPARATOR) ? category.substring(0,
				category.length() - 1) : category;
	}

	@Override
	public String toString() {
		return toString(true, true, true, true, true, true, true, true, true);
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		// Compares renderings, not fields: domain d with category / and domain d with a null
		// category both render as d/ and are equal.
		if (obj instanceof Uri)
			return toString().equals(((Uri) obj).toString());
		return false;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Appends each selected non-empty part in URI order. Interface, action, query and fragment get
	 * their separator only when text already precedes them, while the pattern always gets ;. A
	 * missing or root category still emits / when a domain or component is set, even if those are
	 * not selected. With the parsing example, getInterfacePart gives intf@act;pat?q#f with no
	 * leading :.
	 */
	protected String toString(boolean withScheme, boolean withDomain,
			boolean withCategory, boolean withComponent, boolean withInterface,
			boolean withAction, boolean withActionPattern, boolean withQuery,
			boolean withFragment) {
		// URI: [scheme:][domain][category][component][:interface][@action][;actionPattern][?query][#fragment]
		StringBuffer id = new StringBuffer();
		if (withScheme && scheme != null && scheme.length() != 0)
			id.append(scheme + SCHEME_SEPARATOR);
		if (withDomain && domain != null && domain.length() != 0)
			id.append(domain);
		if (withCategory) {
			if (category != null && category.length() != 0
					&& !SEPARATOR.equals(category))
				id.append(category);
			else if ((domain != null && domain.length() != 0)
					|| (component != null && component.length() != 0))
				id.append(SEPARATOR);
		}
		if (withComponent && component != null && component.length() != 0)
			id.append(component);
		if (withInterface && intface != null && intface.length() != 0)
			id.append((id.length() == 0 ? "" : COMPONENT_INTERFACE_SEPARATOR)
					+ intface);
		if (withAction && action != null && action.length() != 0)
			id.append((id.length() == 0 ? "" : INTERFACE_ACTION_SEPARATOR)
					+ action);
		if (withActionPattern && actionPattern != null
				&& actionPattern.length() != 0)
			id.append(ACTION_NAME_PATTERN_SEPARATOR + actionPattern);
		if (withQuery && query != null && query.length() != 0)
			id.append((id.length() == 0 ? "" : QUERY_SEPARATOR) + query);
		if (withFragment && fragment != null && fragment.length() != 0)
			id.append((id.length() == 0 ? "" : "#") + fragment);
		return id.toString();
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getDomain(String ref) {
		// Falls back from this domain to ref, then to Java.getDomainName(), skipping null or empty
		// values.
		return domain != null && domain.length() != 0 ? domain : ref != null
				&& ref.length() != 0 ? ref : Java.getDomainName();
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Uri getAbsoluteUri() {
		// Returns this object itself when a domain is set; otherwise builds a new Uri through the
		// setters, which also normalizes the category.
		return domain != null && domain.length() != 0 ? this : new Uri(scheme,
				getDomain(null), category, component, intface, action,
				actionPattern, query, fragment);
	}

	public String getId() {
		// Drops scheme and domain, yet a set domain still makes a missing category render as /.
		return toString(false, false, true, true, true, true, true, true, true);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		// Category must start with / and end with /, format /category/
		if (!isRoot(category)) {
			// Null, empty and / are kept. Other values are trimmed, not padded: text before the
			// first / is dropped when there is no leading /, and text after the last / when there
			// is no trailing /. So a/b/ becomes /b/, /a/b becomes /a/, and abc becomes /.
			if (!category.startsWith(SEPARATOR))
				category = SEPARATOR
						+ category.substring(category.indexOf(SEPARATOR) + 1);
			if (!category.endsWith(SEPARATOR))
				category = category.substring(0,
						category.lastIndexOf(SEPARATOR) + 1);
		}
		this.category = category;
	}

	/**
	 * Get category id without component, interface, action, pattern
	 * 
	 * @return
	 */
	public String getCategoryId() {
		// For the parsing example gives http:dom/cat/sub/.
		return toString(true, true, true, false, false, false, false, false,
				false);
	}

	/**
	 * Get category part of URI
	 * 
	 * @return
	 */
	public String getCategoryPart() {
		return toString(false, false, true, true, true, true, true, true, true);
	}

	/**
	 * Get category and component of URI
	 * 
	 * @return
	 */
	public String getCategoryComponent() {
		return toString(false, false, true, true, false, false, false, false,
				false);
	}

	public String getSchemeCategoryComponent() {
		return toString(true, false, true, true, false, false, false, false,
				false);
	}

	/**
	 * Get component without interface, action, pattern
	 * 
	 * @return
	 */
	public String getComponentId() {
		return toString(true, true, true, true, false, false, false, false,
				false);
	}

	/**
	 * Get component part of URI
	 * 
	 * @return
	 */
	public String getComponentPart() {
		// Starts at the component, giving comp:intf@act;pat?q#f; with no component the interface
		// loses its leading :.
		return toString(false, false, false, true, true, true, true, true, true);
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	/**
	 * Get interface id
	 * 
	 * @return
	 */
	public String getInterfaceId() {
		return toString(true, true, true, true, true, false, false, false,
				false);
	}

	/**
	 * Get interface part
	 * 
	 * @return
	 */
	public String getInterfacePart() {
		return toString(false, false, false, false, true, true, true, true,
				true);
	}

	public String getInterface() {
		return intface;
	}

	public void setInterface(String intface) {
		this.intface = intface;
	}

	/**
	 * Get action id
	 * 
	 * @return
	 */
	public String getActionId() {
		// Stops before query and fragment: http:dom/cat/sub/comp:intf@act;pat.
		return toString(true, true, true, true, true, true, true, false, false);
	}

	/**
	 * Get action part of URI
	 * 
	 * @return
	 */
	public String getActionPart() {
		// No @ is added since nothing precedes the action: act;pat?q#f.
		return toString(false, false, false, false, false, true, true, true,
				true);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActionPattern() {
		return actionPattern;
	}

	public void setActionPattern(String actionPattern) {
		this.actionPattern = actionPattern;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getFragment() {
		return fragment;
	}

	public void setFragment(String fragment) {
		this.fragment = fragment;
	}

	@Override
	public Uri clone() {
		try {
			// Uri implements Cloneable, so Object.clone does not throw here; the fields are
			// immutable Strings and can be shared.
			Uri clone = (Uri) super.clone();
			clone.scheme = scheme;
			clone.domain = domain;
			clone.category = category;
			clone.component = component;
			clone.intface = intface;
			clone.action = action;
			clone.actionPattern = actionPattern;
			clone.query = query;
			clone.fragment = fragment;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
