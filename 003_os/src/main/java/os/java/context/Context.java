package os.java.context;

import java.util.List;

import os.java.core.Activatable;
import os.java.object.ObjectManager;

/**
 * A context is an entity in the system that has its own id and belongs to a context tree.
 * 
 * Context instances are hierarchically related and compose a context tree.
 */
public interface Context<T> extends Contextable<T>, Activatable {

    /**
     * In BaseContext the id is a slash-terminated path of the names from the root down.
     */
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
     * The topmost ancestor, which is this context itself when it has no parent.
     */
    public Context getRoot();
    
    public Context getParent();
    public void setParent(Context parent);
	
    /**
     * In BaseContext, addChild does not set the child's parent; setParent must be called
     * separately.
     */
    public List<? extends Context> getChildren();
    public void setChildren(List<? extends Context> children);
    public Context getChild(String name);
    public void addChild(Context child);
    public void removeChild(Context child);

	public os.java.lang.Manager getManager(final String name);
    public void setManager(String name, os.java.lang.Manager manager);

    public ObjectManager getObjectManager();

}
