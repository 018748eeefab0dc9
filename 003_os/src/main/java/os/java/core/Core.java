/*
 * Gathers system-wide constants and static accessors. Runtime settings such as name, home, os and
 * var are looked up in this order: a Java system property, then a reflectively loaded
 * osi.system.SystemEnvironment singleton, then a properties file whose entries are copied into
 * system properties. Domain settings are cached in static fields and mirrored into system
 * properties. The URI helpers split strings of the form
 * domain/context/.../component:interface@action;pattern?query#fragment, each building on
 * getActionId or getInterfaceId, and every one except getProcessName returns a null or empty input
 * unchanged.
 */
package os.java.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import os.java.application.Application;
import os.java.application.ApplicationManager;
import os.java.context.BaseContext;
import os.java.context.Context;
import os.java.object.ObjectManager;
import os.java.util.logging.LogManager;

/***
 * The class holding the system constants and system wide accessors.
 */
public abstract class Core {
	
	/**
	 * These are the system property keys from which the domain getters read and to which the
	 * domain setters write.
	 */
	public static final String XMA_DOMAIN_NAME = "xma.domain.name";	
	public static final String XMA_DOMAIN_HOME = "xma.domain.home";	
	public static final String XMA_DOMAIN_CONFIG = "xma.domain.config";	
	public static final String XMA_DOMAIN_SITE = "xma.domain.site";	
	
	public static final String JAVA_HOME = "java.home";	

    public static final String XMA = "xma";
    public static final String XMA_NAME = "xma.name";
    public static final String XMA_HOME = "xma.home";
    public static final String XMA_VAR = "xma.var";
    public static final String XMA_OS = "xma.os";
    public static final String XMA_VERSION = "xma.version";
    public static final String XMA_PROPERTIES = "xma.properties";
    public static final String XMA_DOMAIN = "xma.domain";
    
    public static final String SYSTEM_HOME = "system.home";

    public static final String PATH_SEPARATOR = "/";
    public static final String FRAGMENT_SEPARATOR = "#";
    public static final String QUERY_SEPARATOR = "?";
    public static final String ACTION_NAME_PATTERN_SEPARATOR = ";";
    public static final String INTERFACE_ACTION_SEPARATOR = "@";
    public static final String COMPONENT_INTERFACE_SEPARATOR = ":";
	
    /**
     * Caches for the domain getters. An empty value counts as unset, so the next get looks it up
     * again.
     */
    private static String domainName;	
    private static String domainHome;	
    private static String domainConfig;
    private static String domainSite;	
    

    /**
     * Each call builds the properties afresh. It first asks SystemEnvironment for them; if that
     * fails for any reason, including the class being absent, it loads xma.properties from the
     * working directory or else from the system class path. Nothing is cached here, but the loaded
     * entries become system properties, so later getters find them there first.
     */
    @SuppressWarnings("unchecked")
	public static Properties getProperties() {
		Properties props = null;
		try {
			Class clazz = Class.forName("osi.system.SystemEnvironment");
			Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
			props = (Properties) clazz.getMethod("getProperties").invoke(singleton);
	    } catch (Throwable t) {		
			props = new Properties();
			try {
				// This is a relative path, so it resolves against the process's working directory.
				File propsFile = new File(Core.XMA_PROPERTIES);
				InputStream in;
				if (propsFile.exists()) {
					in = new FileInputStream(propsFile);
				} else {
		    		in = ClassLoader.getSystemResourceAsStream(Core.XMA_PROPERTIES);
				}
	    		if (in != null) {
	    			props.load(in);
	    			in.close();
	    		}
				for (Enumeration en = props.propertyNames(); en.hasMoreElements(); ) {
					String name = (String)en.nextElement();
					System.setProperty(name, props.getProperty(name));
				}
			} catch (Throwable t2) {
	    		// A failure here is only reported; the properties read so far, possibly none, are
	    		// still returned.
	    		System.err.println(Core.XMA_PROPERTIES +" not found.");
			}
		}
		return props;
	}
	
    /**
     * Example: with no xma.name property and no SystemEnvironment class, the value comes from the
     * properties file, and if the file lacks it the result is "xma". If SystemEnvironment is
     * present but returns null or empty, the file is skipped and "xma" is used at once.
     */
    public static String getName() {
    	String name = System.getProperty(Core.XMA_NAME);
    	if (name == null || name.length()==0) {
	    	try {
				Class clazz = Class.forName("osi.system.SystemEnvironment");
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				name = (String)clazz.getMethod("getName").invoke(singleton);
	    	} catch (Throwable t) {		
	    		name = getProperties().getProperty(Core.XMA_NAME);
	    	}
	    	if (name == null || name.length()==0) {
	    		name = Core.XMA;
	    	}
    	}
        return name;
    }
    
    public static void setName(String name) {
        System.setProperty(Core.XMA_NAME, name);
    }
    
    /**
     * The user.home fallback applies only when SystemEnvironment cannot be reached and the file
     * has no xma.home; for the name "xma" it gives user.home followed by "/xma". If
     * SystemEnvironment returns null, null is returned.
     */
    public static String getHome() {
    	String home = System.getProperty(Core.XMA_HOME);
    	if (home == null || home.length()==0) {
	    	try {
				Class clazz = Class.forName("osi.system.SystemEnvironment");
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				home = (String)clazz.getMethod("getHome").invoke(singleton);
	    	} catch (Throwable t) {		
	    		home = getProperties().getProperty(Core.XMA_HOME);
	    		if (home == null || home.length()==0) {
	    			home = System.getProperty("user.home") + "/" + getName();
	    		}
	    	}
    	}
        return home;
    }
    
    public static void setHome(String home) {
        System.setProperty(Core.XMA_HOME, home);
    }
    
    /**
     * Unlike getName and getHome, no default applies here, so the result may be null; getVar
     * behaves the same way.
     */
    public static String getOs() {
    	String os = System.getProperty(Core.XMA_OS);
    	if (os == null || os.length()==0) {
	    	try {
				Class clazz = Class.forName("osi.system.SystemEnvironment");
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				os = (String)clazz.getMethod("getOs").invoke(singleton);
	    	} catch (Throwable t) {		
	    		os = getProperties().getProperty(Core.XMA_OS);
	    	}
    	}
        return os;
    }
    
    public static void setOs(String os) {
    	System.setProperty(Core.XMA_OS, os);
    }

    public static String getVar() {
    	String var = System.getProperty(Core.XMA_VAR);
    	if (var == null || var.length()==0) {
	    	try {
				Class clazz = Class.forName("osi.system.SystemEnvironment");
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				var = (String)clazz.getMethod("getVar").invoke(singleton);
	    	} catch (Throwable t) {		
	    		var = getProperties().getProperty(Core.XMA_VAR);
	    	}
    	}
        return var;
    }
    
    public static void setVar(String var) {
    	System.setProperty(Core.XMA_VAR, var);
    }

    /**
     * Reads only the system property, with no fallback.
     */
    public static String getVersion() {
        return System.getProperty(Core.XMA_VERSION);
    }
    
    public static void setVersion(String version) {
    	System.setProperty(Core.XMA_VERSION, version);
    }

    /**
     * Not to be confused with getDomainName(String), which parses a URI. The first non-empty
     * lookup is cached. When xma.domain.name is unset, getName supplies the value, which is also
     * written back as that property.
     */
    public static String getDomainName() {
    	if (Core.domainName==null || Core.domainName.length()==0) {
    		Core.domainName = System.getProperty(Core.XMA_DOMAIN_NAME);
    		if (Core.domainName==null || Core.domainName.length()==0) {
    			Core.setDomainName(getName());
    		}
    	}
        return Core.domainName;
    }
    
    /**
     * Passing null or empty clears the cache but leaves any earlier system property in place, so
     * the next get reads that property back.
     */
    public static void setDomainName(String domainName) {
        Core.domainName = domainName;
        if (Core.domainName !=null && Core.domainName.length()!=0) {
            System.setProperty(Core.XMA_DOMAIN_NAME, domainName);
        }
    }

    public static String getDomainHome() {
    	if (Core.domainHome==null || Core.domainHome.length()==0) {
    		Core.domainHome = System.getProperty(Core.XMA_DOMAIN_HOME);
    		if (Core.domainHome==null || Core.domainHome.length()==0) {
    			Core.setDomainHome(getHome());
    		}
    	}
        return Core.domainHome;
    }
    
    public static void setDomainHome(String domainHome) {
        Core.domainHome = domainHome;
        if (Core.domainHome !=null && Core.domainHome.length()!=0) {
            System.setProperty(Core.XMA_DOMAIN_HOME, domainHome);
        }
    }

    /**
     * Defaults to "config.xml" when neither the cache nor the property holds a value.
     */
    public static String getDomainConfig() {
    	if (Core.domainConfig==null || Core.domainConfig.length()==0) {
    		Core.domainConfig = System.getProperty(Core.XMA_DOMAIN_CONFIG);
    		if (Core.domainConfig==null || Core.domainConfig.length()==0) {
    			Core.setDomainConfig("config.xml");
    		}
    	}
        return Core.domainConfig;
    }
    
    public static void setDomainConfig(String domainConfiguration) {
        Core.domainConfig = domainConfiguration;
        if (Core.domainConfig !=null && Core.domainConfig.length()!=0) {
            System.setProperty(Core.XMA_DOMAIN_CONFIG, domainConfig);
        }
    }

    /**
     * Defaults to the domain name, so this may trigger getDomainName's own fallback to getName.
     */
    public static String getDomainSite() {
    	if (Core.domainSite==null || Core.domainSite.length()==0) {
    		Core.domainSite = System.getProperty(Core.XMA_DOMAIN_SITE);
    		if (Core.domainSite==null || Core.domainSite.length()==0) {
    			Core.setDomainSite(getDomainName());
    		}
    	}
        return Core.domainSite;
    }
    
    public static void setDomainSite(String domainSite) {
        Core.domainSite = domainSite;
        if (Core.domainSite !=null && Core.domainSite.length()!=0) {
            System.setProperty(Core.XMA_DOMAIN_SITE, domainSite);
        }
    }
	
    public static os.java.lang.Runtime getRuntime() {
    	return os.java.lang.Runtime.getInstance();
    }

    public static Application getApplication() {
    	return Core.getApplicationManager().getApplication();
    }
    
    public static Context getContext() {
    	return BaseContext.getInstance();
    }

    @SuppressWarnings("unchecked")
	public static ApplicationManager<Application> getApplicationManager() {
    	return Core.getRuntime().getApplicationManager();
    }

    public static LogManager getLogManager() {
    	return Core.getRuntime().getLogManager();
    }
    
    /**
     * An unchecked cast of the shared context's object manager.
     */
    @SuppressWarnings("unchecked")
	public static ObjectManager<Object> getObjectManager() {
    	return (ObjectManager<Object>)Core.getContext().getObjectManager();
    }	
    
	/**
	 * Example: for "d/a/b/comp:itf@act;pat?q=1#f" the query is "q=1", the text after the first "?"
	 * up to the next "#". The result is null when there is no "?".
	 */
	public static String getQuery(String uri) {
		String query = null;
		if (uri != null && uri.length() != 0) {
			int index = uri.indexOf(Core.QUERY_SEPARATOR);
			if (index < 0) {
				return query;
			}
			query = uri.substring(index + 1);
			index = query.indexOf(Core.FRAGMENT_SEPARATOR);
			if (index >= 0) {
				query = query.substring(0, index);
			}
		} else {
			query = uri;
		}
		return query;
	}
    
	/**
	 * Takes everything after the first "#" in the whole string, which is "f" in the example. With
	 * no "#" the result is null.
	 */
	public static String getFragment(String uri) {		
		String fragment = null;
		if (uri != null && uri.length() != 0) {
			int index = uri.indexOf(Core.FRAGMENT_SEPARATOR);
			if (index < 0) {
				return fragment;
			}
			fragment = uri.substring(uri.indexOf(Core.FRAGMENT_SEPARATOR) + 1);
		} else {
			fragment = uri;
		}
		return fragment;
	}

	/**
	 * Cuts off the query, then drops a leading domain only when it equals getDomainName(). With
	 * domain "d", the example becomes "/a/b/comp:itf@act;pat". When there is no "?", a "#"
	 * fragment stays in the id.
	 */
	public static String getActionId(String uri) {	
		if (uri != null && uri.length() != 0) {
			int index = uri.indexOf(Core.QUERY_SEPARATOR);
			if (index >= 0) {
				uri = uri.substring(0, index);
			}
			int slash = uri.indexOf(Core.PATH_SEPARATOR);
			// The check slash > 0 skips a leading "/", so an id that is already stripped is left
			// as it is.
			if (slash > 0) {
				String domain = uri.substring(0, slash);
				if (Core.getDomainName()!=null && Core.getDomainName().equals(domain)) {
					uri = uri.substring(slash);
				}
			}
		}
		return uri;		
	}

	/**
	 * Uses the last "@", so any "@" in earlier segments is ignored. The example yields "act", the
	 * text before ";", and with no "@" the result is null.
	 */
	public static String getActionName(String uri) {		
		String actionName = null;
		if (uri != null && uri.length() != 0) {
			String actionId = Core.getActionId(uri);			
			int index = actionId.lastIndexOf(Core.INTERFACE_ACTION_SEPARATOR);
			if (index < 0) {
				return actionName;
			}
			actionName = actionId.substring(index + 1);
			index = actionName.indexOf(Core.ACTION_NAME_PATTERN_SEPARATOR);
			if (index >= 0) {
				actionName = actionName.substring(0, index);
			}
		} else {
			actionName = uri;
		}
		return actionName;
	}

	/**
	 * Returns the text after the first ";" that follows the last "@", which is "pat" in the
	 * example. The result is null when either separator is missing.
	 */
	public static String getActionPattern(String uri) {
		String actionPattern = null;
		if (uri != null && uri.length() != 0) {
			String actionId = Core.getActionId(uri);			
			int index = actionId.lastIndexOf(Core.INTERFACE_ACTION_SEPARATOR);
			if (index < 0) {
				return actionPattern;
			}
			actionPattern = actionId.substring(index + 1);
			index = actionPattern.indexOf(Core.ACTION_NAME_PATTERN_SEPARATOR);
			if (index < 0) {
				return null;
			}
			actionPattern = actionPattern.substring(index + 1);
		} else {
			actionPattern = uri;
		}
		return actionPattern;
	}

	/**
	 * Returns the action id up to the last "@", which is "/a/b/comp:itf" in the example. Without
	 * "@", the whole action id is returned.
	 */
	public static String getInterfaceId(String uri) {
		String interfaceId = null;
		if (uri != null && uri.length() != 0) {
			interfaceId = Core.getActionId(uri);			
			int index = interfaceId.lastIndexOf(Core.INTERFACE_ACTION_SEPARATOR);
			if (index < 0) {
				return interfaceId;
			}
			interfaceId = interfaceId.substring(0, index);
		} else {
			interfaceId = uri;
		}
		return interfaceId;
	}
	
	public static String getInterfaceName(String uri) {		
		String interfaceName = null;
		if (uri != null && uri.length() != 0) {
			String interfaceId = Core.getInterfaceId(uri);			
			// The ":" is searched for only after the last "/", so colons in context segments are
			// ignored. In "/a/b/comp:itf" the search starts at index 5, finds ":" at 9 and returns
			// "itf".
			int index = interfaceId.indexOf(Core.COMPONENT_INTERFACE_SEPARATOR, (interfaceId.lastIndexOf(Core.PATH_SEPARATOR) + 1));
			if (index < 0) {
				return interfaceName;
			}
			interfaceName = interfaceId.substring((index + 1));
		} else {
			interfaceName = uri;
		}
		return interfaceName;
	}

	/**
	 * Uses the same search as getInterfaceName but keeps the text before ":", giving "/a/b/comp".
	 * With no ":" the whole interface id is returned.
	 */
	public static String getComponentId(String uri) {
		String componentId = null;
		if (uri != null && uri.length() != 0) {
			componentId = Core.getInterfaceId(uri);			
			int index = componentId.indexOf(Core.COMPONENT_INTERFACE_SEPARATOR, (componentId.lastIndexOf(Core.PATH_SEPARATOR) + 1));
			if (index < 0) {
				return componentId;
			}
			componentId = componentId.substring(0, index);
		} else {
			componentId = uri;
		}
		return componentId;
	}
	
	/**
	 * Returns the last path segment of the component id, which is "comp" in the example.
	 */
	public static String getComponentName(String uri) {
		String componentName = null;
		if (uri != null && uri.length() != 0) {
			String componentId = Core.getComponentId(uri);			
			componentName = componentId.substring((componentId.lastIndexOf(Core.PATH_SEPARATOR) + 1));
		} else {
			componentName = uri;
		}
		return componentName;
	}
	
	/**
	 * Returns the interface id up to and including its last "/", which is "/a/b/" in the example.
	 * With no "/" the result is the empty string.
	 */
	public static String getContextId(String uri) {
		String contextId = null;
		if (uri != null && uri.length() != 0) {
			String interfaceId = Core.getInterfaceId(uri);			
			contextId = interfaceId.substring(0, (interfaceId.lastIndexOf(Core.PATH_SEPARATOR) + 1));
		} else {
			contextId = uri;
		}
		return contextId;
	}

	public static String getContextName(String uri) {
		String contextName = null;
		if (uri != null && uri.length() != 0) {
			String contextId = Core.getContextId(uri);			
			if (contextId.endsWith(Core.PATH_SEPARATOR)) {
				// Searches backward from the character before the trailing "/". In "/a/b/" (length
				// 5) the search starts at 3 and finds 2, giving substring(3, 4) = "b". For "/" the
				// search starts at -1, finds nothing, and the name is empty.
				contextName = contextId.substring(contextId.lastIndexOf(Core.PATH_SEPARATOR, (contextId.length() - 1 - 1)) + 1, contextId.length() - 1);				
			} else {
				contextName = contextId;
			}
		} else {
			contextName = uri;
		}
		return contextName;
	}

	public static String getContextParent(String uri) {
		String contextParent = null;
		if (uri != null && uri.length() != 0) {
			String contextId = Core.getContextId(uri);			
			if (contextId.endsWith(Core.PATH_SEPARATOR)) {
				// Keeps everything up to the previous "/", so "/a/b/" gives "/a/".
				contextParent = contextId.substring(0, contextId.lastIndexOf(Core.PATH_SEPARATOR, (contextId.length() - 1 - 1)) + 1);				
			} else {
				contextParent = contextId;
			}
		} else {
			contextParent = uri;
		}
		return contextParent;
	}

	/**
	 * Starts at the first "/" of the context id, so a leading domain that getActionId did not
	 * strip is dropped. With the domain not "x", "x/a/b/comp" gives "/a/b/".
	 */
	public static String getContextPath(String uri) {
		String path = null;
		if (uri != null && uri.length() != 0) {
			String contextId = Core.getContextId(uri);
			int index = contextId.indexOf(Core.PATH_SEPARATOR);
			if (index < 0) {
				return contextId;
			}
			path = contextId.substring(index);
		} else {
			path = uri;
		}
		return path;
	}

	/**
	 * Returns the text before the first "/" without checking it against the configured domain. The
	 * example gives "d", and a string with no "/" is returned whole.
	 */
	public static String getDomainName(String uri) {
		String domainName = null;
		if (uri != null && uri.length() != 0) {
			int index = uri.indexOf(Core.PATH_SEPARATOR);
			if (index < 0) {
				return uri;
			}
			domainName = uri.substring(0, index);
		} else {
			domainName = uri;
		}
		return domainName;
	}

	public static String getProcessType(String uri) {
		return Core.getContextName(uri);
	}

	/**
	 * The uri must not be null. The method finds the action id inside the uri and skips the length
	 * of the context id. In the example the action id starts at 1 and "/a/b/" has length 5, giving
	 * "comp:itf@act;pat?q=1#f".
	 */
	public static String getProcessName(String uri) {
		return uri.substring(uri.indexOf(Core.getActionId(uri)) + Core.getContextId(uri).length());
	}

}
