package os.java.data;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import os.java.pattern.composite.Component;

/**
 * Data specifies a container of information.
 * 
 * A data represents a structured information putting in manner of a tree. It
 * contains a text string value and a set of children datas. It can define a
 * direction type, if it is an initial or result data, or it contains both input
 * values as output at same or different place in hierarchy.
 * 
 * The type and operations are more or less of convention. Any other is possible
 * but not guaranteed as all implementations.
 * 
 * it has 3 main types:
 * <ul>
 * <li>IN (input or in): it has the data needed to proceed the execution. Its
 * value will remain the same since execution out doesn't affect its value.</li>
 * <li>OUT (output or out): it has the data just created out the execution.</li>
 * <li>INOUT (inout): it has an input value that could change as well during an
 * execution. Just like IN and OUT type it is never created empty.</li>
 * </ul>
 * If type is not settled it consists in just data created plain for any use.
 * 
 * Each data has a mode. Its value is defined by object it represents and should
 * best reference a classpath. It can consist of other kind of mode like a text
 * mode, mime-type or any other kind.
 * 
 * Example:
 * <ul>
 * <li>a <code>Script</code> object is registered with data_mode like:
 * "os.java.core.script.Script".</li>
 * <li>a <code>Uri</code> object is translated as text and so registered with:
 * "application/x-uri", which corresponds to Uri mime-type.</li>
 * <li>and a <code>Tree</code> object is translated as xml and so registered
 * with "text/xml".</li>
 * </ul>
 */
public interface Data<T> {

    /*
     * Type
     */

    /** Data type. Supported values: "data", "in", "inout", "out" */
    public static final String DATA = "data";
    /**
     * Marks data that an execution reads but does not change. The type is a free string, so it is
     * compared against these constants as text.
     */
    public static final String IN = "in";
    /**
     * Marks data that carries an input value which an execution may overwrite in place.
     */
    public static final String INOUT = "inout";
    /**
     * Marks data produced by an execution rather than supplied to it.
     */
    public static final String OUT = "out";

    /*
     * Properties
     */

    /**
     * Gets the current data type.
     * 
     * @return the current data type
     */
    String getType();

    /**
     * Sets the current data type.
     * 
     * @param type
     *            the data type to set
     */
    void setType(String type);

    /**
     * Gets the current data mode.
     * 
     * @return the current data mode
     */
    String getMode();

    /**
     * Sets the current data mode.
     * 
     * @param mode
     *            the data mode to set
     */
    void setMode(String mode);

    /**
     * Gets the id mapped to data owner.
     * 
     * @return the data id
     */
    String getId();

    /**
     * Sets the id to map to the data owner.
     * 
     * @param id
     *            the data id to set
     */
    void setId(String id);

    /*
     * Getters and Setters
     */

    /**
     * Gets the current string value.
     * 
     * @return the str value
     */
    String getString();

    /**
     * Sets the given string value to the data.
     * 
     * @param string
     *            the string value to set
     */
    void setString(String string);

    /**
     * Gets the current typed object value.
     * 
     * @param <T>
     *            the type of typed object to return.
     * @param type
     *            the typed object class
     * 
     * @return the typed object
     */
    <T> T getTypedObject(Class<T> type);

    /**
     * Sets the given typed object value to the data.
     * 
     * @param <T>
     *            the type of typed object to set.
     * @param object
     *            the typed object to setProperty
     * @param type
     *            the typed object class
     */
    <T> void setTypedObject(T object, Class<T> type);

    /**
     * Gets the current date value.
     * 
     * @return the date value
     */
    Date getDate();

    /**
     * Sets the given date value to the data.
     * 
     * @param date
     *            the date value to set
     */
    void setDate(Date date);

    /**
     * Gets the current long value.
     * 
     * @return the long value
     */
    Long getLong();

    /**
     * Sets the given long value to the data.
     * 
     * @param value
     *            the long value to set
     */
    void setLong(Long value);

    /**
     * Gets the current int value.
     * 
     * @return the int value
     */
    Integer getInteger();

    /**
     * Sets the given int value to the data.
     * 
     * @param value
     *            the int value to set
     */
    void setInteger(Integer value);

    /**
     * Gets the current boolean value.
     * 
     * @return the boolean value
     */
    Boolean getBoolean();

    /**
     * Sets the given boolean value to the data.
     * 
     * @param value
     *            the boolean value to set
     */
    void setBoolean(Boolean value);

    /**
     * Gets the current short value.
     * 
     * @return the short value
     */
    Short getShort();

    /**
     * Sets the given short value to the data.
     * 
     * @param value
     *            the short value to set
     */
    void setShort(Short value);

    /**
     * Gets the current float value.
     * 
     * @return the float value
     */
    Float getFloat();

    /**
     * Sets the given float value to the data.
     * 
     * @param value
     *            the float value to set
     */
    void setFloat(Float value);

    /**
     * Gets the current double value.
     * 
     * @return the double value
     */
    Double getDouble();

    /**
     * Sets the given double value to the data.
     * 
     * @param value
     *            the double value to set
     */
    void setDouble(Double value);

    /**
     * Gets the current number value.
     * 
     * @return the number value
     */
    Number getNumber();

    /**
     * Sets the given number value to the data.
     * 
     * @param value
     *            the number value to set
     */
    void setNumber(Number value);

    /**
     * Gets the current serializable value.
     * 
     * @return the serializable value
     */
    Serializable getSerializable();

    /**
     * Gets the current serializable value.
     * 
     * @param options
     *            data handling options
     * 
     * @return the serializable value
     */
    Serializable getSerializable(Map options);

    /**
     * Gets the current serializable value and serialize it into output stream.
     * 
     * @param out
     *            the output stream into which we need to serialize
     * 
     * @return the serialized output stream
     */
    OutputStream getSerializable(OutputStream out);

    /**
     * Gets the current serializable value and serialize it into output stream.
     * 
     * @param out
     *            the output stream into which we need to serialize
     * @param options
     *            data handling options
     * 
     * @return the serialized output stream
     */
    OutputStream getSerializable(OutputStream out, Map options);

    /**
     * Sets the given serializable object to the data. The given serializable
     * object will only be cast into base <code>Serializable</code> class.
     * 
     * @param serializable
     *            the serializable object to set
     * 
     * @return the data holding the given serializable object
     */
    Data<T> setSerializable(Serializable serializable);

    /**
     * Sets the given serializable object to the data handling options.
     * 
     * @param serializable
     *            the serializable object to set
     * @param options
     *            data handling options
     * 
     * @return the data holding the given serializable object
     */
    Data<T> setSerializable(Serializable serializable, Map options);

    /**
     * Sets the given stream to a serializable object data.
     * 
     * @param in
     *            the input stream containing a serializable object
     * 
     * @return the data holding the given stream serializable object.
     */
    Data<T> setSerializable(InputStream in);

    /**
     * Sets the given stream to a serializable object data and store.
     * 
     * @param in
     *            the input stream containing a serializable object
     * @param options
     *            data handling options
     * 
     * @return the data holding the given stream serializable object.
     */
    Data<T> setSerializable(InputStream in, Map options);

    /**
     * Gets a string (value) mapped by an id ( string data child). If the id is
     * null it returns the data value.
     * 
     * @param key
     *            the id mapped to its value.
     * 
     * @return the string data child mapped by the id or data value if id is
     *         null.
     */
    String getString(Object key);

    /**
     * Gets an integer value mapped by an id (int data child). If the id is null
     * it returns the data value.
     * 
     * @param key
     *            the id mapped to its value.
     * 
     * @return the integer data child mapped by the id or data value if id is
     *         null.
     */
    Integer getInteger(Object key);

    /**
     * Gets a float value mapped by an id (float data child). If the id is null
     * it returns the data value.
     * 
     * @param key
     *            the id mapped to its value..
     * 
     * @return the float data child mapped by the id or data value if id is
     *         null.
     */
    Float getFloat(Object key);

    /**
     * Gets a date value mapped by an id (date data child). If the id is null it
     * returns the data value.
     * 
     * @param key
     *            the id mapped to its value.
     * 
     * @return the date data child mapped by the id or data value if id is null.
     */
    Date getDate(Object key);

    /**
     * Gets a long value mapped by an id (long data child). If the id is null it
     * returns the data value.
     * 
     * @param key
     *            the id mapped to its value.
     * 
     * @return the long data child mapped by the id or data value if id is null.
     */
    Long getLong(Object key);

    /**
     * Gets a boolean value mapped by an id (boolean data child). If the id is
     * null it returns the data value.
     * 
     * @param key
     *            the id mapped to its value.
     * 
     * @return the boolean data child mapped by the id or data value if id is
     *         null.
     */
    Boolean getBoolean(Object key);

    /**
     * Gets a short value mapped by an id (short data child). If the id is null
     * it returns the data value.
     * 
     * @param key
     *            the id mapped to the short value.
     * 
     * @return the short data child mapped by the id or data value if id is
     *         null.
     */
    Short getShort(Object key);

    /**
     * Gets a double value mapped by an id (double data child). If the id is
     * null it returns the data value.
     * 
     * @param key
     *            the id mapped to the double value.
     * 
     * @return the double data child mapped by the id or data value if id is
     *         null.
     */
    Double getDouble(Object key);

    /**
     * Gets a number value mapped by an id (number data child). If the id is
     * null it returns the data value.
     * 
     * @param key
     *            the id mapped to the number child data.
     * 
     * @return the number data child mapped by the id or data value if id is
     *         null.
     */
    Number getNumber(Object key);

    /**
     * Gets children data mapped by an id.
     * 
     * @param key
     *            the id mapped to children data.
     * 
     * @return the list of children data mapped by the id.
     */
    List<? extends Data<T>> getChildren(Object key);

    /**
     * Sets a string value mapped by an id (string data child).
     * 
     * @param key
     *            the id mapped to the string value.
     * @param value
     *            the string value to set
     */
    void setString(Object key, String value);

    /**
     * Sets an integer value mapped by an id (int data child).
     * 
     * @param key
     *            the id mapped to the int value.
     * @param value
     *            the int value to set
     */
    void setInteger(Object key, Integer value);

    /**
     * Sets a float value mapped by an id (float data child).
     * 
     * @param key
     *            the id mapped to the float value.
     * @param value
     *            the float value to set
     */
    void setFloat(Object key, Float value);

    /**
     * Sets a long value mapped by an id (long data child).
     * 
     * @param key
     *            the id mapped to the long value.
     * @param value
     *            the long value to set
     */
    void setLong(Object key, Long value);

    /**
     * Sets a date value mapped by an id (date data child).
     * 
     * @param key
     *            the id mapped to the date value.
     * @param value
     *            the date value to set
     */
    void setDate(Object key, Date value);

    /**
     * Sets a boolean value mapped by an id (boolean data child).
     * 
     * @param key
     *            the id mapped to the boolean value.
     * @param value
     *            the boolean value to set
     */
    void setBoolean(Object key, Boolean value);

    /**
     * Sets a short value mapped by an id (short data child).
     * 
     * @param key
     *            the id mapped to the short value.
     * @param value
     *            the short value to set
     */
    void setShort(Object key, Short value);

    /**
     * Sets a double value mapped by an id (double data child).
     * 
     * @param key
     *            the id mapped to the double value.
     * @param value
     *            the double value to set
     */
    void setDouble(Object key, Double value);

    /**
     * Sets a number value mapped by an id (number data child).
     * 
     * @param key
     *            the id mapped to the number value.
     * @param value
     *            the number value to set
     */
    void setNumber(Object key, Number value);

    /**
     * Gets a string value (string data child) at a given position.
     * 
     * @param index
     *            string data child position.
     * 
     * @return the string data child at given position.
     */
    String getString(int index);

    /**
     * Gets an integer value (int data child) at a given position.
     * 
     * @param index
     *            int data child position.
     * 
     * @return the integer data child at given position.
     */
    Integer getInteger(int index);

    /**
     * Gets a float value (float data child) at a given position.
     * 
     * @param index
     *            float data child position.
     * 
     * @return the float data child at given position.
     */
    Float getFloat(int index);

    /**
     * Gets a short value (short data child) at a given position.
     * 
     * @param index
     *            short data child position.
     * 
     * @return the short data child at given position.
     */
    Short getShort(int index);

    /**
     * Gets a date value (date data child) at a given position.
     * 
     * @param index
     *            date data child position.
     * 
     * @return the date data child at given position.
     */
    Date getDate(int index);

    /**
     * Gets a long value (long data child) at a given position.
     * 
     * @param index
     *            long data child position.
     * 
     * @return the long data child at given position.
     */
    Long getLong(int index);

    /**
     * Gets a boolean value (boolean data child) at a given position.
     * 
     * @param index
     *            boolean data child position.
     * 
     * @return the boolean data child at given position.
     */
    Boolean getBoolean(int index);

    /**
     * Gets a double value (double data child) at a given position.
     * 
     * @param index
     *            double data child position.
     * 
     * @return the double data child at given position.
     */
    Double getDouble(int index);

    /**
     * Gets a number value (number data child) at a given position.
     * 
     * @param index
     *            number data child position.
     * 
     * @return the number data child at given position.
     */
    Number getNumber(int index);

    /**
     * Gets a typed object value mapped by an id (typed object data child). If
     * the id is null it returns the data value.
     * 
     * @param <T>
     *            the typed object type.
     * @param key
     *            the id mapped to the typed object value.
     * @param type
     *            the typed object class
     * 
     * @return the typed object data child mapped by the id or data value if id
     *         is null. An exception is raised if a classcastexception happened
     *         or if value is not (assignable) instance of object type.
     */
    <T> T getTypedObject(Object key, Class<T> type);

    /**
     * Gets a typed object value (typed object data child) at a given position.
     * 
     * @param <T>
     *            the typed object type.
     * @param index
     *            the typed object data child position.
     * @param type
     *            the typed object class
     * 
     * @return the typed object data child at given position. An exception is
     *         raised if a classcastexception happened or if value is not
     *         instance of object type.
     */
    <T> T getTypedObject(int index, Class<T> type);

    /**
     * Sets a string value (String data child) at a given position.
     * 
     * @param index
     *            the string data child position.
     * @param value
     *            the string value to set
     */
    void setString(int index, String value);

    /**
     * Sets an integer value (int data child) at a given position.
     * 
     * @param index
     *            the int data child position.
     * @param value
     *            the integer value to set
     */
    void setInteger(int index, Integer value);

    /**
     * Sets a float value (float data child) at a given position.
     * 
     * @param index
     *            the float data child position.
     * @param value
     *            the float value to set
     */
    void setFloat(int index, Float value);

    /**
     * Sets a long value (long data child) at a given position.
     * 
     * @param index
     *            the long data child position.
     * @param value
     *            the long value to set
     */
    void setLong(int index, Long value);

    /**
     * Sets a date value (date data child) at a given position.
     * 
     * @param index
     *            the date data child position.
     * @param value
     *            the date value to set
     */
    void setDate(int index, Date value);

    /**
     * Sets a boolean value (boolean data child) at a given position.
     * 
     * @param index
     *            the boolean data child position.
     * @param value
     *            the boolean value to set
     */
    void setBoolean(int index, Boolean value);

    /**
     * Sets a short value (short data child) at a given position.
     * 
     * @param index
     *            the short data child position.
     * @param value
     *            the short value to set
     */
    void setShort(int index, Short value);

    /**
     * Sets a double value (double data child) at a given position.
     * 
     * @param index
     *            the double data child position.
     * @param value
     *            the double value to set
     */
    void setDouble(int index, Double value);

    /**
     * Sets a number value (number data child) at a given position.
     * 
     * @param index
     *            the number data child position.
     * @param value
     *            the number value to set
     */
    void setNumber(int index, Number value);

    /**
     * Sets a typed object value mapped by an id (typed object data child).
     * 
     * @param <T>
     *            the typed object type.
     * @param key
     *            the id mapped to the object to typed value.
     * @param value
     *            the object to typed value to set
     * @param type
     *            the typed object class
     */
    <T> void setTypedObject(Object key, T value, Class<T> type);

    /**
     * Sets a typed object value (typed object data child) at a given position.
     * 
     * @param <T>
     *            the typed object type.
     * @param index
     *            the typed object data child position.
     * @param value
     *            the object to typed value to set
     * @param type
     *            the typed object class
     */
    <T> void setTypedObject(int index, T value, Class<T> type);

    /*
     * Hierarchy
     */

    /**
     * Gets the root data in hierarchy.
     * 
     * @return the root data
     */
    Data<T> getRoot();

    /**
     * Gets the parent data.
     * 
     * @return the parent data or null if not found
     */
    Data<T> getParent();

    /**
     * Gets the first child.
     * 
     * @return the child data found or null if not
     */
    Data<T> getChild();

    /**
     * Gets child at a given position.
     * 
     * @param index
     *            the child data position
     * 
     * @return the child data at a given position
     */
    Data<T> getChild(int index);

    /**
     * Gets child mapped by an id
     * 
     * @param id
     *            the id mapped to the child data
     * 
     * @return the child data mapped by its id
     */
    Data<T> getChild(Object id);

    /**
     * Gets all children data.
     * 
     * @return all the children data
     */
    List<? extends Data<T>> getChildren();

    /**
     * Gets the first child in list of children.
     * 
     * @return the first child in list of children
     */
    Data<T> firstChild();

    /**
     * Gets the last child in list of children.
     * 
     * @return the last child in list of children
     */
    Data<T> lastChild();

    /**
     * Gets the next sibling.
     * 
     * @return the next sibling data
     */
    Data<T> getNext();

    /**
     * Gets the previous sibling.
     * 
     * @return the previous sibling data
     */
    Data<T> getPrevious();

    /**
     * Appends the specified data component to the end of current data children.
     * 
     * @param child
     *            the data component to append
     * 
     * @return the appended data component (data children element)
     */
    Data<T> appendChild(Component<T> child);

    /**
     * Insert the specified data component at the specified. Shifts the data
     * currently at that position (if any) and any subsequent data to the right
     * (adds one to their indices).
     * 
     * @param child
     *            the data component to be inserted.
     * @param index
     *            index at which the specified element is to be inserted.
     * 
     * @return the inserted data component (data children element)
     */
    Data<T> insertChild(Component<T> child, int index);

    /**
     * Insert the specified data component at the specified.
     * 
     * @param newChild
     *            the data component to be inserted.
     * @param refChild
     *            the data to substitute by given newChild element.
     * 
     * @return the replaced data component
     */
    Data<T> insertChild(Component<T> newChild, Component<T> refChild);

    /**
     * Inserts the specified data components before the given child data.
     * 
     * @param newChildren
     *            the data components to be inserted.
     * @param refChild
     *            the child data before which components are inserted.
     * 
     * @return the inserted data components
     */
    List<? extends Data<T>> insertChildren(List<? extends Component<T>> newChildren,
            Component<T> refChild);

    /**
     * Appends specified data components to the end of current data children.
     * 
     * @param childs
     *            the data components to append
     * 
     * @return the appended data components (data children elements)
     */
    List<? extends Data<T>> appendChildren(List<? extends Component<T>> childs);

    /**
     * Sets the given data component as one of the children.
     * 
     * @param component
     *            the data component to set
     *
     * @return the data component set
     */
    Data<T> setChild(Component<T> component);

    /**
     * Sets the given data component at the specified index in children.
     * 
     * @param index
     *            the data index in children to set the data <code>component<code>
     * @param component
     *            the data component to set
     *
     * @return the data component set
     */
    Data<T> setChild(int index, Component<T> component);

    /**
     * Sets the given data component mapped by the given <code>id<code> if exists in current data children, otherwise append it. If given data <code>component<code> is null in parameter, the child data mapped by the <code>id<code> is removed.
     * 
     * @param id
     *            the data id to set the data <code>component<code>
     * @param component
     *            the data component to set
     *
     * @return the data component set
     */
    Data<T> setChild(Object id, Component<T> component);

    /**
     * Sets the given data components in children.
     * 
     * @param components
     *            the list of data components to set
     *
     * @return the data components set
     */
    List<? extends Data<T>> setChildren(List<? extends Component<T>> components);

    /**
     * Sets the given data components in the mapped object in children.
     * 
     * @param object
     *            the object mapped to the data children
     * @param components
     *            the list of data components to set
     *
     * @return the data components set
     */
    List<? extends Data<T>> setChildren(Object object,
            List<? extends Component<T>> components);

    /**
     * Retrieves and remove the first child data in given index position in
     * children.
     * 
     * @param index
     *            the index position of child to remove
     * 
     * @return the removed data child at index position
     */
    Data<T> removeChild(int index);

    /**
     * The first argument is the child already in the list and the second is its replacement. This
     * is the reverse of insertChild(newChild, refChild), so keep the order in mind when
     * calling either method.
     */
    Data<T> replaceChild(Component<T> child, Component<T> newChild);

    /**
     * Retrieves and remove the first child data in given index position in
     * children.
     * 
     * @param childToRemove
     *            the data component to remove in children
     * 
     * @return the removed data child at index position
     */
    Data<T> removeChild(Component<T> childToRemove);

    /**
     * Removes the specified children data from the current data children.
     * 
     * @param childrenToRemove
     *            children data to remove from the current data children.
     * 
     * @return the list o the removed data children
     */
    List<? extends Data<T>> removeChildren(List<? extends Component<T>> childrenToRemove);

    /**
     * Retrieves and remove child data mapped by given id from the current data children.
     * 
     * @param id
     *            the id mapped to children data to remove
     * 
     * @return the removed data child mapped by the given id
     */
    List<? extends Data<T>> removeChildren(Object id);

    /**
     * Removes all the children data from the current data children.
     * 
     * @return all children data removed
     */
    List<? extends Data<T>> removeChildren();

    /**
     * Replaces the specified children data from the current data children.
     * 
     * @param childrenToRemove
     *            children data to remove
     * @param childToAdd
     *            child data to add
     * 
     * @return all children data replaced
     */
    List<? extends Data<T>> replaceChildren(List<? extends Component<T>> childrenToRemove,
            Component<T> childToAdd);

    /**
     * Clones the current data.
     * 
     * @return a shallow clone of the current data. The current data children
     *         are not clone nor copied in current children
     * 
     * @see Data#clone(boolean)
     */
    Data<T> clone();

    /**
     * Clones the current data.
     * 
     * @param b
     *            clone or not children data. If b is true, then children will
     *            be cloned recursively otherwise not.
     * 
     * @return a shallow clone of the current data
     */
    Data<T> clone(boolean b);

}
