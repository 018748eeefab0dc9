package os.java.net;

import os.java.Java;

/**
 * Defines a java universal resource identifier URI.
 * 
 * An URI is used for any kind of resource identifier. It's up to the different
 * kind of resources to be able to resolve an URI. An URI is also split in
 * different parts used for various purposes.
 * 
 * An URI can be decomposed explicitly with following schema:
 * 
 * <pre>
 * "[scheme:]//[domain]/[category_path(/)][component]:[interface]@[action](;[pattern])[?query][#fragment]"
 * Ex1: uri://domain/category/component:interface@action;pattern?query#fragment
 * Ex2: //domain/category/component:interface@action;pattern?query#fragment
 * </pre>
 * 
 * Scheme defines the namespace of the URI, for instance, "uri" for Java URI,
 * "java", "js" or "js2" are reserved for languages, "img", "jpg", "png" or
 * "http" are reserved for Web, "file" and "doc" for files and documents. The
 * "data" scheme is used intensively in OS Java architecture core for
 * manipulation of data types in structured data natively.
 * 
 * Domain is used for network location address. A domain can be:
 * <ul>
 * <li>the current java instance,</li>
 * <li>the current host</li>
 * <li>or any external resource like on internet, intranet, the machine or a
 * file system.</li>
 * </ul>
 * In OS Java, domain is also useful to define the runtime context of a file. It
 * can be a context place holder.
 * 
 * Category_path is a structured way to define a category tree, where
 * Category_path is "a/ ", "a/b", "a/b/c/" ,".../".
 * 
 * Component is a resource component.
 * 
 * Interface is a resource interface.
 * 
 * Action is a resource action.
 * 
 * Pattern is a modifier for a resource declared action. It can be used for
 * instance to use data as parameters in action like brackets in functions ex1:
 * "res:svg@exec(in:data)". Uri doesn't check this pattern on action. It is up to
 * the potential action caller to handle it correctly.
 * 
 * Query is the parameter expression of an URI like in a file path. It carries
 * out data in a chain string text value, where a serializer can also be
 * defined.
 * 
 * Fragment is the fragment expression of an URI like in a file path. Generally
 * the data carried out is just a name of an internal or external resource.
 * 
 * Note: including query and fragment in the URI is not commonly agreed, but adds
 * features as static variables accessible from file system, properties in
 * various scopes relative to an application as query and configuration features
 * as fragment. Intensive repository access could be possible too.
 */
public class Uri implements Cloneable {

    public static final String SCHEME_SEPARATOR = ":";

    public static final String FRAGMENT_SEPARATOR = "#";

    public static final String QUERY_SEPARATOR = "?";

    public static final String ACTION_BEGIN_SEPARATOR = "(";

    public static final String ACTION_END_SEPARATOR = ")";

    public static final String ACTION_NAME_PATTERN_SEPARATOR = ";";

    public static final String INTERFACE_ACTION_SEPARATOR = "@";

    /**
     * This is the same character as SCHEME_SEPARATOR. The parser treats a ':' before the first '/'
     * as the scheme mark and any later ':' as the component:interface mark.
     */
    public static final String COMPONENT_INTERFACE_SEPARATOR = ":";

    public static final String SEPARATOR = "/";

    private String scheme;
    private String domain;
    private String category;
    private String component;
    private String intface;
    private String action;
    private String actionPattern;
    private String query;
    private String fragment;

    /**
     * Constructor. Initialize an empty Uri.
     */
    public Uri() {
    }

    /**
     * Constructor.
     * 
     * @param scheme
     *            scheme
     * @param domain
     *            domain name
     * @param category
     *            resource category
     * @param component
     *            resource component
     */
    public Uri(String scheme, String domain, String category, String component) {
        this(scheme, domain, category, component, null, null, null, null, null);
    }

    /**
     * Constructor.
     * 
     * @param scheme
     *            scheme
     * @param domain
     *            domain name
     * @param category
     *            resource category
     * @param component
     *            resource component
     * @param intface
     *            resource interface
     */
    public Uri(String scheme, String domain, String category, String component,
            String intface) {
        this(scheme, domain, category, component, intface, null, null, null,
                null);
    }

    /**
     * Constructor.
     * 
     * @param scheme
     *            scheme
     * @param domain
     *            domain name
     * @param category
     *            resource category
     * @param component
     *            resource component
     * @param intface
     *            resource interface
     * @param action
     *            resource action
     */
    public Uri(String scheme, String domain, String category, String component,
            String intface, String action) {
        this(scheme, domain, category, component, intface, action, null, null,
                null);
    }

    /**
     * Constructor.
     * 
     * @param scheme
     *            scheme
     * @param domain
     *            domain name
     * @param category
     *            resource category
     * @param component
     *            resource component
     * @param intface
     *            resource interface
     * @param action
     *            resource action
     * @param actionPattern
     *            action parameter pattern
     */
    public Uri(String scheme, String domain, String category, String component,
            String intface, String action, String actionPattern) {
        this(scheme, domain, category, component, intface, action,
                actionPattern, null, null);
    }

    /**
     * Constructor.
     * 
     * @param scheme
     *            scheme
     * @param domain
     *            domain name
     * @param category
     *            resource category
     * @param component
     *            resource component
     * @param intface
     *            resource interface
     * @param action
     *            resource action
     * @param actionPattern
     *            action parameter pattern
     * @param query
     *            resource data query
     * @param fragment
     *            resource fragment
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
     * Constructor.
     * 
     * @param uri
     *            the uri in text format.
     */
    public Uri(String uri) {
        // Parts are peeled from the right and the fields are assigned directly, so setCategory's
        // normalisation is not applied. The fragment is taken first, which keeps any '?' inside
        // it. The query is taken next, so ':' or '/' in it cannot affect the later steps. Example:
        // "s:dom/a/comp:intf@act;pat?q#f" gives scheme "s", domain "dom", category "/a/",
        // component "comp", interface "intf", action "act", pattern "pat", query "q" and fragment
        // "f".
        if (uri != null && uri.length() != 0) {
            int i = uri.indexOf(FRAGMENT_SEPARATOR);
            // fragment
            if (i >= 0) {
                fragment = uri.substring(i + 1);
                uri = uri.substring(0, i);
            }

            i = uri.indexOf(QUERY_SEPARATOR);
            // query
            if (i >= 0) {
                query = uri.substring(i + 1);
                uri = uri.substring(0, i);
            }

            int j = uri.indexOf(SCHEME_SEPARATOR);
            // A scheme and a domain are recognised only when a '/' is present. The text before the
            // first '/' always becomes the domain, even when it is empty. For example, "a/b"
            // yields domain "a", and "/a/b" yields domain "". The remaining text keeps its leading
            // '/', so the category starts with '/'.
            i = uri.indexOf(SEPARATOR);
            // domain
            if (i >= 0) {
                if (j >= 0 && j < i) {
                    scheme = uri.substring(0, j);
                    domain = uri.substring(j + 1, i);
                } else {
                    domain = uri.substring(0, i);
                }
                uri = uri.substring(i);
            }

            // The category ends at the last '/' before the first ':'. Without a ':', the whole
            // string is searched. The category keeps its trailing '/', so "/a/comp:intf" gives
            // "/a/".
            i = uri.indexOf(COMPONENT_INTERFACE_SEPARATOR);

            // category
            j = uri.lastIndexOf(SEPARATOR, i >= 0 ? i : uri.length());

            if (j >= 0) {
                category = uri.substring(0, j + 1);
                uri = uri.substring(j + 1);

                // The search is repeated because the string was shortened and the earlier index no
                // longer applies.
                i = uri.indexOf(COMPONENT_INTERFACE_SEPARATOR);
            }

            // component
            if (i >= 0) {
                component = uri.substring(0, i);
                uri = uri.substring(i + 1);

                // The last '@' is used, so an interface may itself contain '@' but an action
                // cannot.
                i = uri.lastIndexOf(INTERFACE_ACTION_SEPARATOR);

                // interface
                if (i >= 0) {
                    intface = uri.substring(0, i);
                    uri = uri.substring(i + 1);

                    i = uri.indexOf(ACTION_BEGIN_SEPARATOR);

                    // action
                    if (i >= 0) {
                        // Everything from '(' onward is dropped, so the bracketed arguments are
                        // not kept; for example, "exec;p(in:data)" gives action "exec", pattern "p".
                        uri = uri.substring(0, i);
                    }

                    // action name pattern
                    i = uri.indexOf(ACTION_NAME_PATTERN_SEPARATOR);

                    // action name
                    if (i >= 0) {
                        action = uri.substring(0, i);
                        actionPattern = uri.substring(i + 1);
                    } else {
                        action = uri;
                    }
                } else {
                    intface = uri;
                }
            } else {
                component = uri;
            }
        }
    }

    /**
     * Tells if the <code>uri</code> is in given <code>domain</code>.
     * 
     * @param uri
     *            the uri in text format.
     * @param domain
     *            domain name.
     * 
     * @return true if <code>uri</code> is in given domain
     */
    public static boolean isDomain(String uri, String domain) {
        if (uri != null && uri.length() != 0) {
            uri = new Uri(uri).getDomain();
        }

        // A null or empty uri, or one with no domain, counts as being in any domain. An empty
        // domain argument is replaced by Java.getDomainName() before comparing.
        return (uri != null && uri.length() != 0) ? uri.equals(domain == null
                || domain.length() == 0 ? Java.getDomainName() : domain) : true;
    }

    /**
     * Tells if given <code>id</code> is a name.
     * 
     * @param id
     *            identifier.
     * 
     * @return true if <code>id</code> is a name.
     */
    public static boolean isName(String id) {
        // Null and empty ids count as names. Any id that contains '/' does not.
        return id == null || id.length() == 0 || id.indexOf(SEPARATOR) < 0;
    }

    /**
     * Tells if given <code>category</code> is root category.
     * 
     * @param category
     *            the category.
     * 
     * @return true if <code>category</code> is root.
     */
    public static boolean isRoot(String category) {
        return category == null || category.length() == 0
                || SEPARATOR.equals(category);
    }

    /**
     * Gets parent category from a <code>category</code>.
     * 
     * @param category
     *            the category to find parent.
     * 
     * @return the parent category or null if no parent available.
     */
    public static String getParentCategory(String category) {
        // Only categories ending in '/' have a parent; any other input returns null. For example,
        // "/a/b/" gives "/a/", and "/" gives "" rather than null.
        return category == null ? null
                : category.endsWith(SEPARATOR) ? category.substring(0,
                        category.lastIndexOf(SEPARATOR, category.length() - 1
                                - 1) + 1) : null;
    }

    /**
     * Gets category path from a <code>category</code>.
     * 
     * @param category
     *            the category to find path.
     * 
     * @return category path.
     */
    public static String getCategoryPath(String category) {
        String s = null;

        if (category == null) {
            s = null;
        } else {
            int i = category.indexOf(SEPARATOR);
            // The result starts at the first '/', so "dom/a/b/" gives "/a/b/". Input without a '/'
            // is returned unchanged.
            s = i < 0 ? category : category.substring(i);
        }

        return s;
    }

    /**
     * Gets name of a <code>category</code>.
     * 
     * @param category
     *            the category to find name
     * 
     * @return category name
     */
    public static String getCategoryName(String category) {
        // "/a/b/" gives "b", and "/" gives "". Input without a trailing '/' is returned whole.
        return category == null ? null
                : category.endsWith(SEPARATOR) ? category.substring(
                        category.lastIndexOf(SEPARATOR, category.length() - 1
                                - 1) + 1, category.length() - 1) : category;
    }

    /**
     * Constructs category from parent category with a name.
     * 
     * @param parent
     *            the parent category path.
     * @param name
     *            the category name.
     * 
     * @return The new composed category.
     */
    public static String getCategory(String parent, String name) {
        // The parent must already end with '/', because the name is appended directly. For
        // example, ("/a/", "b") gives "/a/b/" and ("/a", "b") gives "/ab/".
        if (parent == null || parent.length() == 0) {
            parent = SEPARATOR;
        }

        String s = parent;

        if (name != null && name.length() != 0) {
            // Only one leading and one trailing '/' are stripped. A name that becomes empty, such
            // as "/" or "//", leaves the parent unchanged.
            if (name.startsWith(SEPARATOR)) {
                name = name.substring(1);
            }

            if (name.endsWith(SEPARATOR)) {
                name = name.substring(0, name.length() - 1);
            }

            if (name != null && name.length() != 0) {
                s += name + SEPARATOR;
            }
        }

        return s;
    }

    /**
     * Returns a component from a <code>category</code>.
     * 
     * @param category
     *            the category.
     * 
     * @return the component path.
     */
    public static String getCategoryComponent(String category) {
        // A null category throws NullPointerException here.
        return category.endsWith(SEPARATOR) ? category.substring(0,
                category.length() - 1) : category;
    }

    /**
     * {@link Object#toString()}
     */
    public String toString() {
        return toString(true, true, true, true, true, true, true, true, true);
    }

    /**
     * {@link Object#equals(Object)}
     */
    public boolean equals(Object obj) {
        // Two Uris are equal when they render the same text, so a null part and an empty part
        // compare equal.
        return (obj == this) ? true : (obj instanceof Uri) ? toString()
                .equals(((Uri) obj).toString()) : false;
    }

    /**
     * {@link Object#hashCode()}
     */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Helper function to compose parts of Uri.
     * 
     * @param withScheme
     *            include scheme or not
     * @param withDomain
     *            include domain or not
     * @param withCategory
     *            include category or not
     * @param withComponent
     *            include component or not
     * @param withInterface
     *            include interface or not
     * @param withAction
     *            include action or not
     * @param withActionPattern
     *            include action pattern or not
     * @param withQuery
     *            include query or not
     * @param withFragment
     *            include fragment or not
     * 
     * @return a composed part of Uri
     */
    protected String toString(boolean withScheme, boolean withDomain,
            boolean withCategory, boolean withComponent,
            boolean withInterface, boolean withAction,
            boolean withActionPattern, boolean withQuery, boolean withFragment) {
        StringBuffer id = new StringBuffer();

        if (withScheme && scheme != null && scheme.length() != 0) {
            id.append(scheme + SCHEME_SEPARATOR);
        }

        if (withDomain && domain != null && domain.length() != 0) {
            id.append(domain);
        }

        if (withCategory) {
            // A root category is written as "/" only when a domain or component is present, which
            // keeps "dom/comp" from running together as "domcomp". With neither present, nothing
            // is written for it.
            if (category == null || category.length() == 0
                    || SEPARATOR.equals(category)) {
                if (domain != null && domain.length() != 0
                        || component != null && component.length() != 0) {
                    id.append(SEPARATOR);
                }
            } else {
                id.append(category);
            }
        }

        if (withComponent && component != null && component.length() != 0) {
            id.append(component);
        }

        if (withInterface && intface != null && intface.length() != 0) {
            // A separator is added only when something precedes it, so a lone interface renders
            // without a leading ':'. The same rule applies to '@', '?' and '#' below.
            id.append((id.length() == 0 ? "" : COMPONENT_INTERFACE_SEPARATOR)
                    + intface);
        }

        if (withAction && action != null && action.length() != 0) {
            id.append((id.length() == 0 ? "" : INTERFACE_ACTION_SEPARATOR)
                    + action);
        }

        if (withActionPattern && actionPattern != null
                && actionPattern.length() != 0) {
            // Unlike the other parts, the pattern always gets its ';', even when nothing comes
            // before it.
            id.append(ACTION_NAME_PATTERN_SEPARATOR + actionPattern);
        }

        if (withQuery && query != null && query.length() != 0) {
            id.append((id.length() == 0 ? "" : QUERY_SEPARATOR) + query);
        }

        if (withFragment && fragment != null && fragment.length() != 0) {
            id.append((id.length() == 0 ? "" : FRAGMENT_SEPARATOR) + fragment);
        }

        return id.toString();
    }

    /**
     * Gets the uri scheme.
     * 
     * @return The uri scheme.
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * Sets scheme of the uri.
     * 
     * @param scheme
     *            the scheme to set
     */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Gets the instance domain if set, otherwise the given id, or the current
     * application domain if none.
     * 
     * @param id
     *            an optional id to check a new domain.
     * 
     * @return The instance domain name.
     */
    public String getDomain(String id) {
        // returns instance domain if available, else given id, else current application domain
        return domain != null && domain.length() != 0 ? domain
                : (id != null && id.length() != 0 ? id : Java.getDomainName());
    }

    /**
     * Gets domain of the uri.
     * 
     * @return the domain name
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets domain of the uri.
     * 
     * @param domain
     *            the domain to set
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Creates and returns a new identifier which is an absolute uri of the
     * original one from relative context, or the current instance if already
     * absolute.
     * 
     * @return the absolute uri
     */
    public Uri getAbsoluteUri() {
        // An instance that already has a domain is returned itself, not a copy, so changes to the
        // result change this Uri. Otherwise the copy goes through setCategory, which may normalise
        // the category.
        return domain != null && domain.length() != 0 ? this : new Uri(scheme,
                getDomain(null), category, component, intface, action,
                actionPattern, query, fragment);
    }

    /**
     * Gets the uri identifier in text format.
     * 
     * @return The uri identifier in text format
     */
    public String getId() {
        // The scheme and domain are excluded, so two Uris that differ only in those parts share
        // the same id.
        return toString(false, false, true, true, true, true, true, true, true);
    }

    /**
     * Gets category of the uri.
     * 
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets category of the uri.
     * 
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
        if (!isRoot(category)) {
            if (!category.startsWith(SEPARATOR)) {
                category = SEPARATOR
                        + category.substring(category.indexOf(SEPARATOR) + 1);
            }

            if (!category.endsWith(SEPARATOR)) {
                // Text after the last '/' is dropped, so "/a/b" becomes "/a/".
                category = category.substring(0, category.lastIndexOf(SEPARATOR) + 1);
            }
        }

        this.category = category;
    }

    /**
     * Gets the uri category identifier in text format.
     * 
     * @return the uri category identifier in text format
     */
    public String getCategoryId() {
        return toString(true, true, true, false, false, false, false, false,
                false);
    }

    /**
     * Gets the uri category path in text format.
     * 
     * @return the uri category path in text format
     */
    public String getCategoryPart() {
        return toString(false, false, true, true, true, true, true, true, true);
    }

    /**
     * Gets the uri category and component in text format.
     * 
     * @return the uri category and component in text format
     */
    public String getCategoryComponent() {
        return toString(false, false, true, true, false, false, false, false,
                false);
    }

    /**
     * Gets the uri scheme, category and component in text format.
     * 
     * @return the uri scheme, category and component in text format
     */
    public String getSchemeCategoryComponent() {
        return toString(true, false, true, true, false, false, false, false,
                false);
    }

    /**
     * Gets the uri identifier in text format.
     * 
     * @return the uri identifier in text format
     */
    public String getComponentId() {
        return toString(true, true, true, true, false, false, false, false,
                false);
    }

    /**
     * Gets the uri component part in text format.
     * 
     * @return the uri component part in text format
     */
    public String getComponentPart() {
        return toString(false, false, false, true, true, true, true, true, true);
    }

    /**
     * Gets component of the uri.
     * 
     * @return the component
     */
    public String getComponent() {
        return component;
    }

    /**
     * Sets component of the uri.
     * 
     * @param component
     *            the component to set
     */
    public void setComponent(String component) {
        this.component = component;
    }

    /**
     * Gets the uri identifier in text format.
     * 
     * @return the uri identifier in text format
     */
    public String getInterfaceId() {
        return toString(true, true, true, true, true, false, false, false, false);
    }

    /**
     * Gets the uri interface part in text format.
     * 
     * @return the uri interface part in text format
     */
    public String getInterfacePart() {
        return toString(false, false, false, false, true, true, true, true, true);
    }

    /**
     * Gets the uri interface.
     * 
     * @return the interface
     */
    public String getInterface() {
        return intface;
    }

    /**
     * Sets the uri interface.
     * 
     * @param intface
     *            the interface to set
     */
    public void setInterface(String intface) {
        this.intface = intface;
    }

    /**
     * Gets the uri action identifier in text format.
     * 
     * @return the uri action identifier in text format
     */
    public String getActionId() {
        return toString(true, true, true, true, true, true, true, false, false);
    }

    /**
     * Gets the uri action part in text format.
     * 
     * @return the uri action part in text format
     */
    public String getActionPart() {
        return toString(false, false, false, false, false, true, true, true,
                true);
    }

    /**
     * Gets the uri action.
     * 
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the uri action.
     * 
     * @param action
     *            the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Gets the uri action pattern.
     * 
     * @return the action pattern
     */
    public String getActionPattern() {
        return actionPattern;
    }

    /**
     * Sets the uri action pattern.
     * 
     * @param actionPattern
     *            the action pattern
     */
    public void setActionPattern(String actionPattern) {
        this.actionPattern = actionPattern;
    }

    /**
     * Gets the uri query.
     * 
     * @return The uri query
     */
    public String getQuery() {
        return query;
    }

    /**
     * Sets the uri query.
     * 
     * @param query
     *            the uri query to set
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Gets the uri fragment.
     * 
     * @return The uri fragment
     */
    public String getFragment() {
        return fragment;
    }

    /**
     * Sets the uri fragment.
     * 
     * @param fragment
     *            the uri fragment to set
     */
    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    /**
     * Clones the current uri.
     * 
     * @return a shallow clone of the object
     */
    public Uri clone() {
        try {
            // The fields are all Strings and so immutable, so a shallow copy is enough. The
            // exception cannot occur because this class implements Cloneable; the catch exists
            // only for the checked signature.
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
