/*
 * Contract for an application that is named, labelled and typed, configurable from Data and
 * activatable. It holds an untyped external context and the ObjectManager it uses.
 */
package os.java.application;

import os.java.configuration.Configurable;
import os.java.core.Activatable;
import os.java.object.ObjectManager;

public interface Application<T> extends Configurable, Activatable
{
	/**
	 * Type name strings available for setType values.
	 */
	public static final String WEB = "web";
	public static final String STANDARD = "standard";
	public static final String MOBILE = "mobile";
	
	public String getId();
	public void setId(String id);
	public String getName();
	public void setName(String name);
	public String getLabel();
	public void setLabel(String label);
	public String getType();
	public void setType(String type);
	public String getDescription();
	public void setDescription(String description);

	/**
	 * Typed as Object, so callers must cast to whatever concrete class was stored.
	 */
	public Object getExternalContext();
	public void setExternalContext(Object externalContext);
	
	public ObjectManager getObjectManager();
	public void setObjectManager(ObjectManager objectManager);
}
