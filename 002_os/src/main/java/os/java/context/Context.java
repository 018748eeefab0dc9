/*
 * Contract for a hierarchical context: identity and descriptive properties, parent and child
 * navigation, named managers and an object manager, with activation inherited from Activatable.
 * BaseContext implements it, deriving the identifier from the parent chain and looking children up
 * by name.
 */
package os.java.context;

import java.util.List;

import os.java.core.Activatable;
import os.java.lang.Manager;
import os.java.object.ObjectManager;

public interface Context<T> extends Contextable<T>, Activatable
{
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

	public Context getRoot();
	
	public Context getParent();
	
	public void setParent(Context parent);
	
	public List<? extends Context> getChildren();
	
	public void setChildren(List<? extends Context> children);
	
	public Context getChild(String name);
	
	public void addChild(Context child);
	
	public void removeChild(Context child);
	
	public Manager getManager(String name);
	
	public void setManager(String name, Manager manager);
	
	public ObjectManager getObjectManager();
}
