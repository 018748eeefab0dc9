/*
 * Declares the contract for an application. It carries identifying strings, the object manager it
 * uses and an untyped external context, and it gains configuration and activation from the two
 * interfaces it extends.
 */
package os.java.application;

import os.java.configuration.Configurable;
import os.java.core.Activatable;
import os.java.object.ObjectManager;

public interface Application<T> extends Configurable, Activatable{

	/**
	 * These are three string constants of the interface; nothing declared here limits setType to
	 * them.
	 */
	String WEB = "web";
	String MOBILE = "mobile";		
	String STANDARD = "standard";
		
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
		
	public ObjectManager getObjectManager();
	public void setObjectManager(ObjectManager objectManager);

	/**
	 * The context is held as a plain Object, so any cast is up to the caller.
	 */
	public Object getExternalContext();
	public void setExternalContext(Object externalContext);
		
}
