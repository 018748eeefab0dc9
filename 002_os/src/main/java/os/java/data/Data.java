package os.java.data;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import os.java.pattern.composite.Component;

/**
 * Data object is a tree like multi-type data holder
 * 
 * <ul>
 * <li>Heterogeneous data type using class as container key</li>
 * <li>Association with Component definition and iteration capability extended
 * from Components</li>
 * </ul>
 * 
 * @param <E>
 *            Data's content type
 */
public interface Data<E> {
	/**
	 * data
	 */
	public static final String DATA = "data";

	/**
	 * Input
	 */
	public static final String IN = "in";
	/**
	 * Output
	 */
	public static final String OUT = "out";

	/**
	 * Input/Output
	 */
	public static final String INOUT = "inout";

	/**
	 * Get Data identifier
	 * <p>
	 * Identifier is optional, to be used as partition purpose in a tree
	 * structure.
	 * 
	 * @return data identifier
	 */
	public String getId();

	/**
	 * Set Data identifier
	 * 
	 * @param id
	 *            data identifier
	 */
	public void setId(String id);

	/**
	 * Get mode. Values: INOUT | IN | OUT
	 * 
	 * @return the mode
	 */
	public String getMode();

	/**
	 * Set mode. Values: INOUT | IN | OUT
	 * 
	 * @param mode
	 *            the mode
	 */
	public void setMode(String mode);

	/**
	 * Get data type
	 * 
	 * @return type value
	 */
	public String getType();

	/**
	 * Set data type.
	 * 
	 * @param type
	 *            type value
	 */
	public void setType(String type);

	/**
	 * Get root in the component tree
	 * 
	 * @return root or itself if root
	 */
	public Data<E> getRoot();

	/**
	 * Get parent component
	 * 
	 * @return component with this component in its children
	 */
	public Data<E> getParent();

	/**
	 * Get previous component in parent children
	 * 
	 * @return previous component in parent children
	 */
	public Data<E> getPrevious();

	/**
	 * Get next component in parent children
	 * 
	 * @return next component in parent's children
	 */
	public Data<E> getNext();

	/**
	 * Get first child
	 * 
	 * shortcut for getChild(0)
	 * 
	 * @return the first child
	 */
	public Data<E> getChild();

	/**
	 * Reset children with only one child
	 * 
	 * shortcut for setChild(0, object)
	 * 
	 * @param child
	 *            to be added as the first child
	 * @return previously existed child
	 */
	public Data<E> setChild(Component<E> child);

	/**
	 * Append one child
	 * 
	 * shortcut for insertChild(object, size)
	 * 
	 * @param child
	 *            to be appended
	 * @return appended child
	 */
	public Data<E> appendChild(Component<E> child);

	/**
	 * Remove one child
	 * 
	 * @param child
	 *            to be removed
	 * @return removed component
	 */
	public Data<E> removeChild(Component<E> child);

	/**
	 * Replace one child by another
	 * 
	 * shortcut for setChild(indexOf(child), object)
	 * 
	 * @param oldChild
	 *            to be removed
	 * @param newChild
	 *            to be added
	 * @return removed child
	 */
	public Data<E> replaceChild(Component<E> oldChild, Component<E> newChild);

	/**
	 * Insert one child before reference
	 * 
	 * shortcut for insertChild(object, indexOf(reference))
	 * 
	 * @param child
	 *            to be inserted
	 * @param reference
	 *            the new child will be added before reference
	 * @return inserted child
	 */
	public Data<E> insertChild(Component<E> child, Component<E> reference);

	/**
	 * Get child at index
	 * 
	 * @param index
	 *            to be retrieved
	 * @return the child at index
	 */
	public Data<E> getChild(int index);

	/**
	 * Replace child at index by another
	 * 
	 * shortcut for removeChild(index) and insertChild(object, index)
	 * 
	 * @param index
	 *            to be replaced
	 * @param child
	 *            to be added
	 * @return replaced child
	 */
	public Data<E> setChild(int index, Component<E> child);

	/**
	 * Insert one child at index
	 * 
	 * @param child
	 *            to be inserted
	 * @param index
	 *            of inserted child
	 * @return inserted child
	 */
	public Data<E> insertChild(Component<E> child, int index);

	/**
	 * Remove child at index
	 * 
	 * @param index
	 *            to be removed
	 * @return removed child
	 */
	public Data<E> removeChild(int index);

	/**
	 * Get first child
	 * 
	 * shortcut of getChild(0)
	 * 
	 * @return first child
	 */
	public Data<E> firstChild();

	/**
	 * Get last child
	 * 
	 * shortcut of getChild(children.size()-1)
	 * 
	 * @return last child
	 */
	public Data<E> lastChild();

	/**
	 * Get children
	 * 
	 * @return all children
	 */
	public List< ? extends Data<E>> getChildren();

	/**
	 * Replace children by one list
	 * 
	 * shortcut for replaceChildren(children, null)
	 * 
	 * @param children
	 *            to be added
	 * @return replaced children
	 */
	public List< ? extends Data<E>> setChildren(List< ? extends Component<E>> children);

	/**
	 * Append a list of children
	 * 
	 * @param children
	 *            to be appended
	 * @return appended children
	 */
	public List< ? extends Data<E>> appendChildren(List< ? extends Component<E>> children);

	/**
	 * Remove a list of children
	 * 
	 * @param children
	 *            to be removed
	 * @return removed children
	 */
	public List< ? extends Data<E>> removeChildren(List< ? extends Component<E>> children);

	/**
	 * Replace children by another
	 * 
	 * @param children
	 *            to be added
	 * @param child
	 *            used to identify position of adding
	 * @return replaced children
	 */
	public List< ? extends Data<E>> replaceChildren(List< ? extends Component<E>> children,
			Component<E> child);

	/**
	 * Insert children before reference
	 * 
	 * @param children
	 *            to be inserted
	 * @param reference
	 *            the children will be added before reference
	 * @return inserted children
	 */
	public List< ? extends Data<E>> insertChildren(List< ? extends Component<E>> children,
			Component<E> reference);

	/**
	 * Remove all children
	 * 
	 * @return all removed children
	 */
	public List< ? extends Data<E>> removeChildren();

	/**
	 * Get child by key
	 * 
	 * @param key
	 *            to map child
	 * @return the child of key
	 */
	public Data<E> getChild(Object key);

	/**
	 * Replace child of key by another
	 * 
	 * @param key
	 *            to map child
	 * @param child
	 *            to be added
	 * @return replaced child of key
	 */
	public Data<E> setChild(Object key, Component<E> child);

	/**
	 * Get children of key
	 * 
	 * @param key
	 *            to map children
	 * @return children of key
	 */
	public List< ? extends Data<E>> getChildren(Object key);

	/**
	 * Replace children of key by others
	 * 
	 * @param key
	 *            to map children
	 * @param children
	 *            to be added
	 * @return removed children of key
	 */
	public List< ? extends Data<E>> setChildren(Object key,
			List< ? extends Component<E>> children);

	/**
	 * Remove children of key
	 * 
	 * @param key
	 *            to map children
	 * @return removed children of key
	 */
	public List< ? extends Data<E>> removeChildren(Object key);

	/**
	 * Get data object as delegation of underlying primary data
	 * 
	 * @return data object
	 */
	public Serializable getSerializable();

	/**
	 * Set data object as delegation of underlying primary data
	 * 
	 * @param object
	 *            for delegation
	 * @return data stored
	 */
	public Data<E> setSerializable(Serializable object);

	/**
	 * Get data object using context as search key
	 * 
	 * @param context
	 *            to search data
	 * @return data object
	 */
	public Serializable getSerializable(Map context);

	/**
	 * Set data object using context as search key
	 * 
	 * @param object
	 *            to be set
	 * @param context
	 *            to search data
	 * @return certain data object
	 */
	public Data<E> setSerializable(Serializable object, Map context);

	/**
	 * Get data object as delegation of underlying primary data
	 * 
	 * @param object
	 *            OutputStream to receive data object
	 * @return data object if set or new one created
	 */
	public OutputStream getSerializable(OutputStream object);

	/**
	 * Set data object as delegation of underlying primary data
	 * 
	 * @param object
	 *            serializable to be set
	 * @return data object set
	 */
	public Data<E> setSerializable(InputStream object);

	/**
	 * Get data object by context
	 * 
	 * @param object
	 *            OutputStream to receive data object
	 * @param context
	 *            search by
	 * @return output or new one filled with objects
	 */
	public OutputStream getSerializable(OutputStream object, Map context);

	/**
	 * Set data object by context
	 * 
	 * @param object
	 *            input stream to be set
	 * @param context
	 *            search by
	 * @return data
	 */
	public Data<E> setSerializable(InputStream object, Map context);

	/**
	 * Clone all objects but not children
	 * 
	 * @see clone(boolean)
	 */
	public Data<E> clone();

	/**
	 * Clone a data object per data existence
	 * 
	 * @param deep
	 *            clone children's data
	 * @return cloned data
	 */
	public Data<E> clone(boolean deep);

	/**
	 * Get typed object by type as data
	 * 
	 * @param type
	 *            search object by
	 * @return typed object
	 */
	public <T> T getTypedObject(Class<T> type);

	/**
	 * Set typed object by type as data
	 * 
	 * @param value
	 *            typed value
	 * @param type
	 *            search object by
	 */
	public <T> void setTypedObject(T value, Class<T> type);

	/**
	 * Get typed object by key and type as data
	 * 
	 * @param key
	 *            to find object
	 * @param type
	 *            search object by
	 * @return typed object
	 */
	public <T> T getTypedObject(Object key, Class<T> type);

	/**
	 * Set typed object by key and type as data
	 * 
	 * @param key
	 *            to find object
	 * @param value
	 *            typed value
	 * @param type
	 *            search object by
	 */
	public <T> void setTypedObject(Object key, T value, Class<T> type);

	/**
	 * Get typed object at index by type as data
	 * 
	 * @param index
	 *            to find object
	 * @param type
	 *            search object by
	 * @return typed object
	 */
	public <T> T getTypedObject(int index, Class<T> type);

	/**
	 * Set typed object at index by type as data
	 * 
	 * @param index
	 *            to find object
	 * @param value
	 *            typed value
	 * @param type
	 *            search object by
	 */
	public <T> void setTypedObject(int index, T value, Class<T> type);

	/**
	 * Get string by name as String
	 * 
	 * shortcut of getTypedObject(String.class)
	 * 
	 * @return string
	 */
	public String getString();

	/**
	 * Set string by name as String
	 * 
	 * @param value
	 *            to be set
	 */
	public void setString(String value);

	/**
	 * Get string by key as String
	 * 
	 * shortcut of getTypedObject(key, String.class)
	 * 
	 * @param key
	 *            to find string
	 * @return string
	 */
	public String getString(Object key);

	/**
	 * Set string by name as String
	 * 
	 * @param key
	 *            to find string
	 * @param value
	 *            to be set
	 */
	public void setString(Object key, String value);

	/**
	 * Get string by index as String
	 * 
	 * shortcut of getTypedObject(index, String.class)
	 * 
	 * @param index
	 *            to find string
	 * @return string
	 */
	public String getString(int index);

	/**
	 * Set string by index as String
	 * 
	 * @param index
	 *            to find string
	 * @param value
	 *            to be set
	 */
	public void setString(int index, String value);

	/**
	 * Get date by name, type as Date
	 * 
	 * shortcut of getTypedObject(Date.class)
	 * 
	 * @return date
	 */
	public java.util.Date getDate();

	/**
	 * Set date by name, type as Date
	 * 
	 * @param value
	 *            to be set
	 */
	public void setDate(java.util.Date value);

	/**
	 * Get date by key, type as Date
	 * 
	 * shortcut of getTypedObject(key, Date.class)
	 * 
	 * @param key
	 *            to find date
	 * @return date
	 */
	public java.util.Date getDate(Object key);

	/**
	 * Set date by key as Date
	 * 
	 * @param key
	 *            to find date
	 * @param value
	 *            to be set
	 */
	public void setDate(Object key, java.util.Date value);

	/**
	 * Get date by index as Date
	 * 
	 * shortcut of getTypedObject(index, Date.class)
	 * 
	 * @param index
	 *            to find date
	 * @return date
	 */
	public java.util.Date getDate(int index);

	/**
	 * Set date by index as Date
	 * 
	 * @param index
	 *            to find date
	 * @param value
	 *            to be set
	 */
	public void setDate(int index, java.util.Date value);

	/**
	 * Get boolean by name as Boolean
	 * 
	 * shortcut of getTypedObject(Boolean.class)
	 * 
	 * @return boolean
	 */
	public Boolean getBoolean();

	/**
	 * Set boolean by name as Boolean
	 * 
	 * @param value
	 *            to be set
	 */
	public void setBoolean(Boolean value);

	/**
	 * Get boolean by key as Boolean
	 * 
	 * shortcut of getTypedObject(key, Boolean.class)
	 * 
	 * @param key
	 *            to find boolean
	 * @return boolean
	 */
	public Boolean getBoolean(Object key);

	/**
	 * Set boolean by name as Boolean
	 * 
	 * @param key
	 *            to find boolean
	 * @param value
	 *            to be set
	 */
	public void setBoolean(Object key, Boolean value);

	/**
	 * Get boolean by index as Boolean
	 * 
	 * shortcut of getTypedObject(index, Boolean.class)
	 * 
	 * @param index
	 *            to find boolean
	 * @return boolean
	 */
	public Boolean getBoolean(int index);

	/**
	 * Set boolean by index as Boolean
	 * 
	 * @param index
	 *            to find boolean
	 * @param value
	 *            to be set
	 */
	public void setBoolean(int index, Boolean value);

	/**
	 * Get number by name as Number
	 * 
	 * shortcut of getTypedObject(Number.class)
	 * 
	 * @return number
	 */
	public Number getNumber();

	/**
	 * Set number by name as Number
	 * 
	 * @param value
	 *            to be set
	 */
	public void setNumber(Number value);

	/**
	 * Get number by key as Number
	 * 
	 * shortcut of getTypedObject(key, Number.class)
	 * 
	 * @param key
	 *            to find number
	 * @return number
	 */
	public Number getNumber(Object key);

	/**
	 * Set number by name as Number
	 * 
	 * @param key
	 *            to find number
	 * @param value
	 *            to be set
	 */
	public void setNumber(Object key, Number value);

	/**
	 * Get number by index as Number
	 * 
	 * shortcut of getTypedObject(index, Number.class)
	 * 
	 * @param index
	 *            to find number
	 * @return number
	 */
	public Number getNumber(int index);

	/**
	 * Set number by index as Number
	 * 
	 * @param index
	 *            to find number
	 * @param value
	 *            to be set
	 */
	public void setNumber(int index, Number value);

	/**
	 * Get integer by name as Integer
	 * 
	 * shortcut of getTypedObject(Integer.class)
	 * 
	 * @return integer
	 */
	public Integer getInteger();

	/**
	 * Set integer by name as Integer
	 * 
	 * @param value
	 *            to be set
	 */
	public void setInteger(Integer value);

	/**
	 * Get integer by key(Key) as Integer
	 * 
	 * shortcut of getTypedObject(key, Integer.class)
	 * 
	 * @param key
	 *            to find integer
	 * @return integer
	 */
	public Integer getInteger(Object key);

	/**
	 * Set integer by key(Key) as Integer
	 * 
	 * @param key
	 *            to find integer
	 * @param value
	 *            to be set
	 */
	public void setInteger(Object key, Integer value);

	/**
	 * Get integer by index as Integer
	 * 
	 * shortcut of getTypedObject(index, Integer.class)
	 * 
	 * @param index
	 *            to find integer
	 * @return integer
	 */
	public Integer getInteger(int index);

	/**
	 * Set integer by index as Integer
	 * 
	 * @param index
	 *            to find integer
	 * @param value
	 *            to be set
	 */
	public void setInteger(int index, Integer value);

	/**
	 * Get long by name as Long
	 * 
	 * shortcut of getTypedObject(Long.class)
	 * 
	 * @return long
	 */
	public Long getLong();

	/**
	 * Set long by name as Long
	 * 
	 * @param value
	 *            to be set
	 */
	public void setLong(Long value);

	/**
	 * Get long by key as Long
	 * 
	 * shortcut of getTypedObject(key, Long.class)
	 * 
	 * @param key
	 *            to find long
	 * @return long
	 */
	public Long getLong(Object key);

	/**
	 * Set long by name as Long
	 * 
	 * @param key
	 *            to find long
	 * @param value
	 *            to be set
	 */
	public void setLong(Object key, Long value);

	/**
	 * Get long by index as Long
	 * 
	 * shortcut of getTypedObject(index, Long.class)
	 * 
	 * @param index
	 *            to find long
	 * @return long
	 */
	public Long getLong(int index);

	/**
	 * Set long by index as Long
	 * 
	 * @param index
	 *            to find long
	 * @param value
	 *            to be set
	 */
	public void setLong(int index, Long value);

	/**
	 * Get short by name as Short
	 * 
	 * shortcut of getTypedObject(Short.class)
	 * 
	 * @return short
	 */
	public Short getShort();

	/**
	 * Set short by name as Short
	 * 
	 * @param value
	 *            to be set
	 */
	public void setShort(Short value);

	/**
	 * Get short by key as Short
	 * 
	 * shortcut of getTypedObject(key, Short.class)
	 * 
	 * @param key
	 *            to find short
	 * @return short
	 */
	public Short getShort(Object key);

	/**
	 * Set short by name as Short
	 * 
	 * @param key
	 *            to find short
	 * @param value
	 *            to be set
	 */
	public void setShort(Object key, Short value);

	/**
	 * Get short by index as Short
	 * 
	 * shortcut of getTypedObject(index, Short.class)
	 * 
	 * @param index
	 *            to find short
	 * @return short
	 */
	public Short getShort(int index);

	/**
	 * Set short by index as Short
	 * 
	 * @param index
	 *            to find short
	 * @param value
	 *            to be set
	 */
	public void setShort(int index, Short value);

	/**
	 * Get double by name as Double
	 * 
	 * shortcut of getTypedObject(Double.class)
	 * 
	 * @return double
	 */
	public Double getDouble();

	/**
	 * Set double by name as Double
	 * 
	 * @param value
	 *            to be set
	 */
	public void setDouble(Double value);

	/**
	 * Get double by key as Double
	 * 
	 * shortcut of getTypedObject(key, Double.class)
	 * 
	 * @param key
	 *            to find double
	 * @return double
	 */
	public Double getDouble(Object key);

	/**
	 * Set double by name as Double
	 * 
	 * @param key
	 *            to find double
	 * @param value
	 *            to be set
	 */
	public void setDouble(Object key, Double value);

	/**
	 * Get double by index as Double
	 * 
	 * shortcut of getTypedObject(index, Double.class)
	 * 
	 * @param index
	 *            to find double
	 * @return double
	 */
	public Double getDouble(int index);

	/**
	 * Set double by index as Double
	 * 
	 * @param index
	 *            to find double
	 * @param value
	 *            to be set
	 */
	public void setDouble(int index, Double value);

	/**
	 * Get float by name as Float
	 * 
	 * shortcut of getTypedObject(Float.class)
	 * 
	 * @return float
	 */
	public Float getFloat();

	/**
	 * Set float by name as Float
	 * 
	 * @param value
	 *            to be set
	 */
	public void setFloat(Float value);

	/**
	 * Get float by key as Float
	 * 
	 * shortcut of getTypedObject(key, Float.class)
	 * 
	 * @param key
	 *            to find float
	 * @return float
	 */
	public Float getFloat(Object key);

	/**
	 * Set float by name as Float
	 * 
	 * @param key
	 *            to find float
	 * @param value
	 *            to be set
	 */
	public void setFloat(Object key, Float value);

	/**
	 * Get float by index as Float
	 * 
	 * shortcut of getTypedObject(index, Float.class)
	 * 
	 * @param index
	 *            to find float
	 * @return float
	 */
	public Float getFloat(int index);

	/**
	 * Set float by index as Float
	 * 
	 * @param index
	 *            to find float
	 * @param value
	 *            to be set
	 */
	public void setFloat(int index, Float value);
}
