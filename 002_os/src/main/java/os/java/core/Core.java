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

/**
 * Static access to runtime settings and to the parsing of identifiers.
 */
public abstract class Core
{
	/** Java home. */
	public static final String JAVA_HOME = "java.home";
	/** System home. */
	public static final String SYSTEM_HOME = "system.home";

	/** XMA. */
	public static final String XMA = "xma";
	/** XMA name. */
	public static final String XMA_NAME = XMA + ".name";
	/** XMA home. */
	public static final String XMA_HOME = XMA + ".home";
	/** XMA OS. */
	public static final String XMA_OS = XMA + ".os";
	/** XMA var. */
	public static final String XMA_VAR = XMA + ".var";
	/** XMA version. */
	public static final String XMA_VERSION = XMA + ".version";
	/** XMA properties. */
	public static final String XMA_PROPERTIES = XMA + ".properties";

	/** XMA domain. */
	public static final String XMA_DOMAIN = XMA + ".domain";
	/** XMA domain name. */
	public static final String XMA_DOMAIN_NAME = XMA_DOMAIN + ".name";
	/** XMA domain home. */
	public static final String XMA_DOMAIN_HOME = XMA_DOMAIN + ".home";
	/** XMA domain config. */
	public static final String XMA_DOMAIN_CONFIG = XMA_DOMAIN + ".config";
	/** XMA domain site. */
	public static final String XMA_DOMAIN_SITE = XMA_DOMAIN + ".site";

	/** Path separator. */
	public static final String PATH_SEPARATOR = "/";
	/** Component interface separator. */
	public static final String COMPONENT_INTERFACE_SEPARATOR = ":";
	/** Interface action separator. */
	public static final String INTERFACE_ACTION_SEPARATOR = "@";
	/** Action name pattern separator. */
	public static final String ACTION_NAME_PATTERN_SEPARATOR = ";";
	/** Query separator. */
	public static final String QUERY_SEPARATOR = "?";
	/** Fragment separator. */
	public static final String FRAGMENT_SEPARATOR = "#";

	/** Domain name. */
	private static String domainName;
	/** Domain home. */
	private static String domainHome;
	/** Domain config. */
	private static String domainConfig;
	/** Domain site. */
	private static String domainSite;

	/**
	 * Get properties.
	 * 
	 * @return Properties.
	 */
	public static Properties getProperties()
	{
		// SystemEnvironment is reached through reflection, so Core works without it on the
		// classpath. Any failure, such as a missing class or method or a wrong return type, falls
		// through to the file lookup below.
		try
		{
			// Get the system environment class.
			Class<?> clazz = Class.forName("osi.system.SystemEnvironment");
			// Get the system environment.
			Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
			// Get the properties.
			return (Properties)clazz.getMethod("getProperties").invoke(singleton);
		}
		catch (Throwable t)
		{
			// Define the result properties.
			Properties props = new Properties();
			
			// Looks for xma.properties in the working directory first, then on the classpath.
			// Every loaded entry is copied into the system properties, so later getters read it
			// directly. Nothing is cached here, so each call reads the file again.
			try
			{
				InputStream in = null;
				
				// Get the property file.
				File propsFile = new File(XMA_PROPERTIES);
				
				// If the file exists.
				if (propsFile.exists())
					// Get the input stream of the property file.
					in = new FileInputStream(propsFile);
				else
					// Try to get the input stream of the property file from the classpath.
					in = ClassLoader.getSystemResourceAsStream(XMA_PROPERTIES);
				
				// If the input stream is not null.
				if (in != null)
				{
					// Load to properties.
					props.load(in);
					in.close();
				}
				
				// Get property names.
				Enumeration en = props.propertyNames();
				// Loop on property names.
				while (en.hasMoreElements())
				{
					// Get the property name.
					String name = (String)en.nextElement();
					
					// Set the system property.
					System.setProperty(name, props.getProperty(name));
				}
				// Return the properties.
				return props;
			}
			catch (Throwable tr)	{}
			
			// Printed only when reading or copying throws. A file that is absent from both places
			// gives an empty result without any message.
			System.err.println("xma.properties not found.");
			
			// Entries loaded before the failure are still returned, so the result may be partially
			// filled.
			return props;
		}
	}

	/**
	 * Get name.
	 * 
	 * @return Name.
	 */
	public static String getName()
	{
		// Get the name property.
		String name = System.getProperty(XMA_NAME);
		
		// If the name property is not defined.
		if (name == null || name.length() == 0)
		{
			// When neither the environment nor the file supplies a non-empty name, the name
			// defaults to "xma". The result is not written back to the system properties.
			try
			{
				// Get the system environment class.
				Class<?> clazz = Class.forName("osi.system.SystemEnvironment");
				// Get the system environment.
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				// Get the name.
				name = (String)clazz.getMethod("getName").invoke(singleton);
			}
			catch (Throwable t)
			{
				// Get the name from properties.
				name = getProperties().getProperty(XMA_NAME);
			}
			
			// If the name property is not defined.
			if (name == null || name.length() == 0)
				// Set it to xma.
				name = XMA;
		}
		
		// Return the name.
		return name;
	}
	
	/**
	 * Set name.
	 * 
	 * @param name Name.
	 */
	public static void setName(String name)
	{
		// Set the name property.
		System.setProperty(XMA_NAME, name);
	}

	/**
	 * Get home.
	 * 
	 * @return Home.
	 */
	public static String getHome()
	{
		// Get the home property.
		String home = System.getProperty(XMA_HOME);
		
		// If the home property is not defined.
		if (home == null || home.length() == 0)
		{
			// If the environment answers with null, home stays null. The default below applies
			// only on the file path.
			try
			{
				// Get the system environment class.
				Class<?> clazz = Class.forName("osi.system.SystemEnvironment");
				// Get the system environment.
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				// Get the home.
				home = (String)clazz.getMethod("getHome").invoke(singleton);
			}
			catch (Throwable t)
			{
				// Get the home from properties.
				home = getProperties().getProperty(XMA_HOME);
				
				// For example, user.home "/home/u" with no configured name gives "/home/u/xma".
				if (home == null || home.length() == 0)
					home = System.getProperty("user.home") + Core.PATH_SEPARATOR + getName();
			}
		}
		
		// Return the home.
		return home;
	}
	
	/**
	 * Set home.
	 * 
	 * @param home Home.
	 */
	public static void setHome(String home)
	{
		// Set the home property.
		System.setProperty(XMA_HOME, home);
	}

	/**
	 * Get OS.
	 * 
	 * @return OS.
	 */
	public static String getOs()
	{
		// Get the OS property.
		String os = System.getProperty(XMA_OS);
		
		// If the OS is not defined.
		if (os == null || os.length() == 0)
		{
			// There is no default, so the result may be null.
			try
			{
				// Get the system environment class.
				Class<?> clazz = Class.forName("osi.system.SystemEnvironment");
				// Get the system environment.
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				// Get the OS.
				os = (String)clazz.getMethod("getOs").invoke(singleton);
			}
			catch (Throwable t)
			{
				// Get the OS from properties.
				os = getProperties().getProperty(XMA_OS);
			}
		}
		
		// Return the OS.
		return os;
	}
	
	/**
	 * Set OS.
	 * 
	 * @param os OS.
	 */
	public static void setOs(String os)
	{
		// Set the OS property.
		System.setProperty(XMA_OS, os);
	}

	/**
	 * Get var.
	 * 
	 * @return Var.
	 */
	public static String getVar()
	{
		// Get the var property.
		String var = System.getProperty(XMA_VAR);
		
		// If the var is not defined.
		if (var == null || var.length() == 0)
		{
			// There is no default, so the result may be null.
			try
			{
				// Get the system environment class.
				Class<?> clazz = Class.forName("osi.system.SystemEnvironment");
				// Get the system environment.
				Object singleton = clazz.getMethod("getSystemEnvironment").invoke(null);
				// Get the var.
				var = (String)clazz.getMethod("getVar").invoke(singleton);
			}
			catch (Throwable t)
			{
				// Get the var from properties.
				var = getProperties().getProperty(XMA_VAR);
			}
		}
		
		// Return the var.
		return var;
	}
	
	/**
	 * Set var.
	 * 
	 * @param var Var.
	 */
	public static void setVar(String var)
	{
		// Set the var property.
		System.setProperty(XMA_VAR, var);
	}

	/**
	 * Get version.
	 * 
	 * @return Version.
	 */
	public static String getVersion()
	{
		// Return the version property.
		return System.getProperty(XMA_VERSION);
	}
	
	/**
	 * Set version.
	 * 
	 * @param version Version.
	 */
	public static void setVersion(String version)
	{
		// Set the version property.
		System.setProperty(XMA_VERSION, version);
	}

	/**
	 * Get domain name.
	 * 
	 * @return Domain name.
	 */
	public static String getDomainName()
	{
		// If the domain name is not defined yet.
		if (domainName == null || domainName.length() == 0)
		{
			// Get the domain name property.
			domainName = System.getProperty(XMA_DOMAIN_NAME);
			
			// If the domain name property is not defined.
			if (domainName == null || domainName.length() == 0)
				// Use the name.
				setDomainName(getName());
		}
		
		// Return the domain name property.
		return domainName;
	}

	/**
	 * Set domain name.
	 * 
	 * @param name Domain name.
	 */
	public static void setDomainName(String name)
	{
		// Set the domain name.
		domainName = name;
		
		// If the domain name is defined.
		if (name != null && name.length() != 0)
			// Set the domain name property.
			System.setProperty(XMA_DOMAIN_NAME, name);
	}

	/**
	 * Get domain home.
	 * 
	 * @return Domain home.
	 */
	public static String getDomainHome()
	{
		// If the domain home is not defined yet.
		if (domainHome == null || domainHome.length() == 0)
		{
			// Get the domain home property.
			domainHome = System.getProperty(XMA_DOMAIN_HOME);
			
			// If the domain home property is not defined.
			if (domainHome == null || domainHome.length() == 0)
				// Use the home.
				setDomainHome(getHome());
		}
		
		// Return the domain home property.
		return domainHome;
	}
	
	/**
	 * Set domain home.
	 * 
	 * @param home Domain home.
	 */
	public static void setDomainHome(String home)
	{
		// Set the domain home.
		domainHome = home;
		
		// If the domain home is defined.
		if (home != null && home.length() != 0)
			// Set the domain home property.
			System.setProperty(XMA_DOMAIN_HOME, home);
	}

	/**
	 * Get domain config.
	 * 
	 * @return Domain config.
	 */
	public static String getDomainConfig()
	{
		// If the domain config is not defined yet.
		if (domainConfig == null || domainConfig.length() == 0)
		{
			// Get the domain config property.
			domainConfig = System.getProperty(XMA_DOMAIN_CONFIG);
			
			// If the domain config property is not defined.
			if (domainConfig == null || domainConfig.length() == 0)
				// Use the default config.
				setDomainConfig("config.xml");
		}
		
		// Return the domain config property.
		return domainConfig;
	}
	
	/**
	 * Set domain config.
	 * 
	 * @param config Domain config.
	 */
	public static void setDomainConfig(String config)
	{
		// Set the domain config.
		domainConfig = config;
		
		// If the domain config is defined.
		if (config != null && config.length() != 0)
			// Set the domain config property.
			System.setProperty(XMA_DOMAIN_CONFIG, config);
	}

	/**
	 * Get domain site.
	 * 
	 * @return Domain site.
	 */
	public static String getDomainSite()
	{
		// If the domain site is not defined yet.
		if (domainSite == null || domainSite.length() == 0)
		{
			// Get the domain site property.
			domainSite = System.getProperty(XMA_DOMAIN_SITE);
			
			// If the domain site property is not defined.
			if (domainSite == null || domainSite.length() == 0)
				// Use the domain name.
				setDomainSite(getDomainName());
		}
		
		// Return the domain site property.
		return domainSite;
	}
	
	/**
	 * Set domain site.
	 * 
	 * @param site Domain site.
	 */
	public static void setDomainSite(String site)
	{
		// Set the domain site.
		domainSite = site;
		
		// If the domain site is defined.
		if (site != null && site.length() != 0)
			// Set the domain site property.
			System.setProperty(XMA_DOMAIN_SITE, site);
	}

	/**
	 * Get the XMA runtime.
	 * 
	 * @return Runtime.
	 */
	public static os.java.lang.Runtime getRuntime()
	{
		// This is os.java.lang.Runtime. The full name avoids a clash with java.lang.Runtime, which
		// is imported implicitly.
		return os.java.lang.Runtime.getInstance();
	}
	
	/**
	 * Get the XMA application.
	 * 
	 * @return Application.
	 */
	public static Application getApplication()
	{
		// Return the application.
		return getApplicationManager().getApplication();
	}
	
	/**
	 * Get the XMA context.
	 * 
	 * @return Context.
	 */
	public static Context getContext()
	{
		// Always the single shared BaseContext instance.
		return BaseContext.getInstance();
	}

	/**
	 * Get the XMA application manager.
	 * 
	 * @return Application manager.
	 */
	public static ApplicationManager<Application> getApplicationManager()
	{
		// Comes from the runtime, not from the context.
		return getRuntime().getApplicationManager();
	}

	/**
	 * Get the XMA log manager.
	 * 
	 * @return Log manager.
	 */
	public static LogManager getLogManager()
	{
		// Comes from the runtime, not from the context.
		return getRuntime().getLogManager();
	}

	/**
	 * Get the XMA object manager.
	 * 
	 * @return Object manager.
	 */
	public static ObjectManager<Object> getObjectManager()
	{
		// Belongs to the shared context, not to the runtime.
		return getContext().getObjectManager();
	}

	/**
	 * Get the query of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Query.
	 */
	public static String getQuery(String id)
	{
		// If the identifier is empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get the index of the query separator.
		int i = id.indexOf(QUERY_SEPARATOR);
		
		// If there is no query separator.
		if (i < 0)
			return null;
		
		// Remove what is before the query separator.
		id = id.substring(i + 1);
		
		// Get the index of the fragment separator.
		i = id.indexOf(FRAGMENT_SEPARATOR);
		
		// Return what is after the query separator and before the fragment separator.
		return i < 0 ? id : id.substring(0, i);
	}

	/**
	 * Get the fragment of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Fragment.
	 */
	public static String getFragment(String id)
	{
		// If the identifier is empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get the index of the fragment separator.
		int i = id.indexOf(FRAGMENT_SEPARATOR);
		
		// Return what is after the fragment separator.
		return i < 0 ? null : id.substring(id.indexOf(FRAGMENT_SEPARATOR) + 1);
	}

	/**
	 * Get action identifier of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Action identifier.
	 */
	public static String getActionId(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get the index of the query separator.
		int i = id.indexOf(QUERY_SEPARATOR);
		
		// Get what is before the query separator.
		id = i < 0 ? id : id.substring(0, i);
		
		// Get the index of path separator.
		int j = id.indexOf(PATH_SEPARATOR);
		
		// If there is path separator.
		if (j > 0)
		{
			// Get the domain name.
			String domain = id.substring(0, j);
			
			// If there is a current domain and it is the same as the domain of given identifier.
			if (getDomainName() != null && getDomainName().equals(domain))
				// Remove what is before the path separator.
				id = id.substring(j);
		}
		
		// Return the action identifier.
		return id;
	}
	
	/**
	 * Get action name of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Action name.
	 */
	public static String getActionName(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get action identifier of the specified identifier.
		id = getActionId(id);
		
		// Get the index of the interface action separator.
		int i = id.lastIndexOf(INTERFACE_ACTION_SEPARATOR);
		
		// If there is no interface action separator.
		if (i < 0)
			return null;
		
		// Remove what is before the interface action separator.
		id = id.substring(i + 1);
		
		// Get the index of action name pattern separator.
		int j = id.indexOf(ACTION_NAME_PATTERN_SEPARATOR);
		
		// Return what is after the interface action separator and before the action name pattern separator.
		return j < 0 ? id : id.substring(0, j);
	}
	
	/**
	 * Get action pattern of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Action pattern.
	 */
	public static String getActionPattern(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get action identifier of the specified identifier.
		id = getActionId(id);
		
		// Get the index of the interface action separator.
		int i = id.lastIndexOf(INTERFACE_ACTION_SEPARATOR);
		
		// If there is no interface action separator.
		if (i < 0)
			return null;
		
		// Remove what is before the interface action separator.
		id = id.substring(i + 1);
		
		// Get the index of the action name pattern separator.
		int j = id.indexOf(ACTION_NAME_PATTERN_SEPARATOR);
		
		// Return what is after the action name pattern separator or null if there is no action name pattern separator.
		return j < 0 ? null : id.substring(j + 1);
	}
	
	/**
	 * Get interface identifier of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Interface identifier.
	 */
	public static String getInterfaceId(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get action identifier of the specified identifier.
		id = getActionId(id);
		
		// Get the index of the interface action separator.
		int i = id.lastIndexOf(INTERFACE_ACTION_SEPARATOR);
		
		// Get what is before the interface action separator.
		return i < 0 ? id : id.substring(0, i);
	}

	/**
	 * Get interface name of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Interface name.
	 */
	public static String getInterfaceName(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get interface identifier of the specified identifier.
		id = getInterfaceId(id);
		
		// Get the index of the component interface separator.
		int i = id.indexOf(COMPONENT_INTERFACE_SEPARATOR, id.lastIndexOf(PATH_SEPARATOR) + 1);
		
		// If there is no component interface separator.
		if (i < 0)
			return null;
		
		// Return what is after the component interface separator.
		return id.substring(i + 1);
	}

	/**
	 * Get component identifier of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Interface component identifier.
	 */
	public static String getComponentId(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get interface identifier of the specified identifier.
		id = getInterfaceId(id);
		
		// Get the index of the component interface separator.
		int i = id.indexOf(COMPONENT_INTERFACE_SEPARATOR, id.lastIndexOf(PATH_SEPARATOR) + 1);
		
		// Get what is before the component interface separator.
		return i < 0 ? id : id.substring(0, i);
	}

	/**
	 * Get component name of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Component name.
	 */
	public static String getComponentName(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get component identifier of the specified identifier.
		id = getComponentId(id);
		
		// Return what is after the path separator.
		return id.substring(id.lastIndexOf(PATH_SEPARATOR) + 1);
	}

	/**
	 * Get context identifier of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Context identifier.
	 */
	public static String getContextId(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get the interface identifier.
		id = getInterfaceId(id);
		
		// Get what is before the last path separator.
		return id.substring(0, id.lastIndexOf(PATH_SEPARATOR) + 1);
	}

	/**
	 * Get context name of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Context name.
	 */
	public static String getContextName(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get context identifier.
		id = getContextId(id);
		
		// If the identifier does not end with the path separator
		if (!id.endsWith(PATH_SEPARATOR))
			return id;
		
		// Return what is between the second last path separator and the last one.
		return id.substring(id.lastIndexOf(PATH_SEPARATOR, id.length() - 1 - 1) + 1, id.length() - 1);
	}

	/**
	 * Get context parent of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Context parent.
	 */
	public static String getContextParent(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get context identifier.
		id = getContextId(id);
		
		// If the identifier does not end with the path separator
		if (!id.endsWith(PATH_SEPARATOR))
			return id;
		
		// Return what is before the second last path separator including it.
		return id.substring(0, id.lastIndexOf(PATH_SEPARATOR, id.length() - 1 - 1) + 1);
	}

	/**
	 * Get context path of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Context path.
	 */
	public static String getContextPath(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get context identifier.
		id = getContextId(id);
		
		// Get the index of the first path separator.
		int i = id.indexOf(PATH_SEPARATOR);
		
		// Return what is a path including the first path separator.
		return i < 0 ? id : id.substring(i);
	}

	/**
	 * Get domain name of the specified identifier.
	 * 
	 * @param id Identifier.
	 * @return Domain name.
	 */
	public static String getDomainName(String id)
	{
		// If the identifier is null or empty.
		if (id == null || id.length() == 0)
			return id;
		
		// Get the index of the first path separator.
		int i = id.indexOf(PATH_SEPARATOR);
		
		// Return what is before the first path separator.
		return i < 0 ? id : id.substring(0, i);
	}

	/**
	 * Get process type.
	 * 
	 * @param id Identifier.
	 * @return Process type.
	 */
	public static String getProcessType(String id)
	{
		// Return the context name.
		return getContextName(id);
	}

	/**
	 * Get process name.
	 * 
	 * @param id Identifier.
	 * @return Process name.
	 */
	public static String getProcessName(String id)
	{
		// Return what is after the context identifier, which has the domain stripped.
		return id.substring(id.indexOf(getActionId(id)) + getContextId(id).length());
	}
}
