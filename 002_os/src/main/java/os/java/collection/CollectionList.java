/*
 * A java.util.List that exposes and accepts an associated Collection.
 */
package os.java.collection;

import java.util.List;

public interface CollectionList<E> extends List<E>
{
	Collection<E> getCollection();
	void setCollection(Collection<E> collection);
}
