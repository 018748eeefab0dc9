/*
 * Declares an ordered, keyed collection that exposes both a backing list and a backing map.
 * Callers can read, append, insert, replace and remove elements by key, by index or by the element
 * itself, and can clone or copy the whole collection shallowly or deeply. Only the contract is
 * declared here; how the key view and the index view stay in step is up to each implementation.
 */
package os.java.collection;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface Collection<E> extends Serializable, Cloneable {
	
	/**
	 * @return Returns the list.
	 */
	List<E> getList();
	/**
	 * @param list The list to set.
	 */
	void setList(List<E> list);
	
	/**
	 * @return Returns the map.
	 */
	Map<?,E> getMap();
	/**
	 * @param map The map to set.
	 */
	void setMap(Map<?,E> map);
	
	/**
	 * This overloads getObject(int). An int argument selects the index form, while a boxed Integer
	 * or any other object selects this key form; setObject overloads the same way.
	 */
	E getObject(Object key);
	
	E setObject(Object key, E object);
	
	E getObject(int index);
	
	E setObject(int index, E object);

	E firstObject();
	
	E lastObject();

	Object getKey(int key);

	int indexOfObject(E object);
	
	int indexOfKey(Object key);
	
	Object firstKey();
	
	Object lastKey();
	
	List getKeys();
	
	List<? extends E> getObjects(Object key);

	List<? extends E> getObjects();
	
	int sizeOfObject();
	
	boolean containsObject(E object);
	
	boolean containsKey(Object key);
	
	E appendObject(E object);
	
	E appendObject(Object key, E object);
	
	List<? extends E> appendObjects(List<? extends E> objects);
	
	List<? extends E> appendObjects(Object key, List<? extends E> objects);

	E insertObject(E object, E next);
	
	E insertObject(E object, int index);
	
	List<? extends E> insertObjects(List<? extends E> objects, E next);
	
	E replaceObject(E oldObject, E newObject);

	List<? extends E> replaceObjects(List<? extends E> objects, E oldObject);

	List<? extends E> setObjects(List<? extends E> objects);

	List<? extends E> setObjects(Object key, List<? extends E> objects);

	E removeObject(Object key, E object);

	E removeObject(E object);

	E removeObject(int index);
	
	List<? extends E> removeObjects(Object key);
	
	List<? extends E> removeObjects(List<? extends E> objects);
	
	void clear(boolean includeKeys);

	List<? extends E> removeObjects();

	Collection<E> clone();

	Collection<E> clone(boolean deep);

	void copy(Collection<E> collection);

	void copy(Collection<E> collection, boolean deep);

}
