/*
 * A java.util.Map that exposes and accepts an associated Collection of its value type.
 */
package os.java.collection;

import java.util.Map;

public interface CollectionMap<K, V> extends Map<K, V>
{
	Collection<V> getCollection();
	void setCollection(Collection<V> collection);
}
