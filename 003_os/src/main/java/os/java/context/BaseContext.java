/*
 * Implements one node of a context tree. Each node has a name, an optional parent and a list of
 * children, and derives a slash-terminated id and a root from its parent chain, caching both.
 * Parent and child links are set separately, so linking two nodes takes both setParent and
 * addChild. A node also holds descriptive strings, a Data value, an activation flag, managers by
 * name and its own object manager, and one shared instance is reachable through getInstance.
 */
package os.java.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import os.java.Java;
import os.java.data.Data;
import os.java.object.BaseObjectManager;
import os.java.object.ObjectManager;

/**
 * Defines a base class for both general and specific context implementations.
 */
public class BaseContext<T> implements Context<T> {

    /**
     * Created when the class loads. Core.getContext returns this instance, so its object manager
     * is the one that Core.getObjectManager exposes.
     */
    private static Context instance = new BaseContext();

	private boolean activated = false;
	private String id;
	private Data data;
	/**
	 * Cached by getRoot and reset to null by setParent. Only this node's cache is reset, so a
	 * descendant keeps whatever root it computed earlier.
	 */
	private Context root;
	private BaseContext parent;
	private List<BaseContext> children = new ArrayList<BaseContext>();
    private String name;
    private String label;
    private String type;
    private String description;
    private Map<String, os.java.lang.Manager> managers = new HashMap<String, os.java.lang.Manager>();
    private ObjectManager objectManager = new BaseObjectManager();

    public static Context getInstance() {
    	return instance;
    }
       
    public BaseContext() {
    	super();
    }

    /**
     * The id is computed lazily and cached until setName, setParent or an empty setId clears it. A
     * root named "a" gets "a/" and its child "b" gets "a/b/". A root named after the domain gets
     * "/", and its child then gets "/b/"; so does a root with no name.
     */
    public String getId() {
    	if (id == null || id.length()==0) {
    		if (getParent() == null) {
    			id = (getName() == null || Java.getDomainName()!=null && Java.getDomainName().equals(getName()) ? "" : getName()) + "/";
    		} else {
    			id = getParent().getId() + (getName() == null ? "" : getName()) + "/";
    		}
    	}
    	return id;
    }
    
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
    }
    public void setName(String name) {
        this.name = name;
        this.id = null;
    }
    
    public String getLabel() {
    	// A null or empty label falls back to the name, which may itself be null.
    	return label != null && label.length() != 0 ? label : getName();
    }
    
    public void setLabel(String label) {
    	this.label = label;
    }
    
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

    public boolean isActivated() {
		return activated;
	}

	public void activate() {
		this.activated = true;
	}

	public void passivate() {
		this.activated = false;
	}

	/**
	 * Follows parent links until none is left. For a chain a, b, c, calling getRoot on c visits c,
	 * b and a, then caches a.
	 */
	public Context getRoot() {
        if (root == null) {
        	Context r = this;
            while (r != null) {
                root = r;
                r = r.getParent();
            }
        	if (root == null) {
            	root = this;
        	}       
        }
        return root;
    }
    public Context getParent() {
        return parent;
    }
    public void setParent(Context parent) {
        // A parent that is not a BaseContext throws ClassCastException here. A null parent makes
        // this node its own root.
        this.parent = (BaseContext)parent;
        this.root = null;
        this.id = null;
    }
    public List<? extends Context> getChildren() {
        return children;
    }
    public void setChildren(List<? extends Context> children) {
        // The list is stored as given rather than copied, so later changes the caller makes show
        // through getChildren.
        this.children = (List<BaseContext>)children;
    }
    /**
     * Returns the first child whose name equals the argument. Children without a name never match,
     * and a null argument matches none.
     */
    public Context getChild(String name) {
    	Context c = null;
		Iterator<BaseContext> iter = children.iterator();
		while (iter.hasNext()) {
			c = iter.next();
			if (c.getName() != null && c.getName().equals(name)) {
				return c;
			}
		}
        return null;
    }
    public void addChild(Context child) {
        this.children.add((BaseContext)child);
    }
    public void removeChild(Context child) {
        this.children.remove(child);
    }

    public os.java.lang.Manager getManager(final String name) {
        return managers.get(name);
    }

    public void setManager(String name, os.java.lang.Manager manager) {
        if (manager != null) {
            managers.put(name, manager);
        } else {
            managers.remove(name);
        }
    }

    public ObjectManager getObjectManager() {
        return objectManager;
    }
}
