/*
 * Contract for a container whose elements can be reached by position, by key and by the element
 * itself, through both a List view and a Map view. Single-element operations have list-taking
 * counterparts, and copy and clone take an optional filter flag; clone is narrowed to return this
 * interface.
 */
package os.java.collection;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface Collection<E> extends Serializable, Cloneable
{
	public List<E> getList();
	public void setList(List<E> list);
	public Map<?, E> getMap();
	public void setMap(Map<?, E> map);

	/**
	 * Element-anchored edits: replace and insert take an existing element as the anchor for the
	 * change.
	 */
	public E appendObject(E object);
	public E removeObject(E object);
	public E replaceObject(E oldObject, E newObject);
	public E insertObject(E atObject, E newObject);

	public List<? extends E> appendObjects(List<? extends E> objects);
	public List<? extends E> removeObjects(List<? extends E> objects);
	public List<? extends E> replaceObjects(List<? extends E> objects, E newObject);
	public List<? extends E> insertObjects(List<? extends E> objects, E newObject);

	/**
	 * Position-based access; getKey returns the key found at that index.
	 */
	public Object getKey(int index);
	public E getObject(int index);
	public E setObject(int index, E object);
	public E insertObject(E object, int index);
	public E removeObject(int index);
	public int sizeOfObject();

	public int indexOfKey(Object object);
	public int indexOfObject(E object);
	public Object firstKey();
	public E firstObject();
	public Object lastKey();
	public E lastObject();
	
	/**
	 * Key-based access, including list-valued reads and writes for each key.
	 */
	public E getObject(Object key);
	public E setObject(Object key, E object);
	public E appendObject(Object key, E object);
	public E removeObject(Object key, E object);

	public List<? extends E> getObjects(Object key);
	public List<? extends E> setObjects(Object key, List<? extends E> objects);
	public List<? extends E> appendObjects(Object key, List<? extends E> objects);
	public List<? extends E> removeObjects(Object key);

	public List getKeys();
	public List<? extends E> getObjects();
	public List<? extends E> setObjects(List<? extends E> objects);
	public List<? extends E> removeObjects();

	public boolean containsKey(Object key);
	public boolean containsObject(E object);

	public void clear(boolean deep);

	public void copy(Collection<E> collection);
	public void copy(Collection<E> collection, boolean filter);
	/**
	 * Declared to return Collection rather than Object, so callers need no cast.
	 */
	public Collection<E> clone();
	public Collection<E> clone(boolean filter);
}
