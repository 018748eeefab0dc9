/*
 * Models a node in a tree of contexts holding descriptive strings, a Data payload, an activation
 * flag, named managers and its own object manager. The identifier and root are derived lazily from
 * the parent chain and cached; setName and setParent clear the cached identifier, and setParent
 * also clears the cached root, but only on this node, so descendants keep theirs. Parent and child
 * links are set separately, so linking a child needs both addChild and setParent.
 */
package os.java.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import os.java.Java;
import os.java.data.Data;
import os.java.lang.Manager;
import os.java.object.BaseObjectManager;
import os.java.object.ObjectManager;

public class BaseContext<T> implements Context<T>
{
	/**
	 * Shared default context returned by getInstance; it starts with no parent, name or children.
	 */
	private static Context instance = new BaseContext();
	
	private String id;
	private String name;
	private String label;
	private String type;
	private String description;
	
	private Data data;
	
	private BaseContext parent;
	private List<BaseContext> children = new ArrayList<BaseContext>();
	private boolean activated;
	private Context root;
	
	private Map<String, Manager> managers = new HashMap<String, Manager>();
	private ObjectManager objectManager = new BaseObjectManager<Object>();
	
	public static Context getInstance()
	{
		return instance;
	}
	
	public String getId()
	{
		// A null or empty id triggers recomputation, e.g. root "a" gives "a/", its child "b" gives
		// "a/b/", and a null-named child under "a/" gives "a//".
		if (this.id == null || this.id.length() == 0)
		{
			// A root context named after the current domain, or with no name, gets no name in its
		// identifier.
			this.id = this.getParent() == null ? 
					(this.getName() != null && (Java.getDomainName() == null || !Java.getDomainName().equals(this.getName())) ? this.getName() : "") + "/" :
					this.getParent().getId() + (this.getName() == null ? "" : this.getName()) + "/";
		}
		
		return this.id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName(String name)
	{
		this.name = name;
		this.id = null;
	}
	
	public String getLabel()
	{
		// An empty or null label falls back to the name, which may itself be null.
		return this.label == null || this.label.length() == 0 ? this.getName() : this.label;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public Data getData()
	{
		return this.data;
	}
	
	public void setData(Data data)
	{
		this.data = data;
	}
	
	public boolean isActivated()
	{
		return this.activated;
	}
	
	public void activate()
	{
		this.activated = true;
	}
	
	public void passivate()
	{
		this.activated = false;
	}
	
	public Context getRoot()
	{
		// Walks parent links upward; the last non-null node is the root, cached until setParent
		// clears it.
		if (this.root == null)
		{
			Context c = this;
			
			while (c != null)
			{
				this.root = c;
				c = c.getParent();
			}
			
			if (this.root == null)
				this.root = this;
		}
		
		return this.root;
	}
	
	public Context getParent()
	{
		return this.parent;
	}
	
	public void setParent(Context parent)
	{
		// Throws ClassCastException unless the parent is a BaseContext or null.
		this.parent = (BaseContext)parent;
		this.root = null;
		this.id = null;
	}
	
	public List<? extends Context> getChildren()
	{
		return this.children;
	}
	
	public void setChildren(List<? extends Context> children)
	{
		this.children = (List<BaseContext>)children;
	}
	
	public Context getChild(String name)
	{
		for (Context child : this.children)
		{
			// A child with a null name is skipped. If several children share a name, the first one
			// added wins.
			if (child.getName() != null && child.getName().equals(name))
				return child;
		}
		
		return null;
	}
	
	public void addChild(Context child)
	{
		// Appends without a duplicate check and without setting the child's parent; a child that
		// is not a BaseContext throws ClassCastException.
		this.children.add((BaseContext)child);
	}
	
	public void removeChild(Context child)
	{
		this.children.remove(child);
	}
	
	public Manager getManager(String name)
	{
		// Returns null when no manager is registered under the name.
		return managers.get(name);
	}
	
	public void setManager(String name, Manager manager)
	{
		// A null manager unregisters the name instead of storing null.
		if (manager != null)
			this.managers.put(name, manager);
		else
			this.managers.remove(name);
	}
	
	public ObjectManager getObjectManager()
	{
		return this.objectManager;
	}
}
