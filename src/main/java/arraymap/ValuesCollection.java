package arraymap;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Values of a SimpleArrayMap, backed by the map.
 */
public final class ValuesCollection extends AbstractCollection {
    public final MapCollections collections;

    public ValuesCollection(MapCollections collections) {
        this.collections = collections;
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(collections, 2);
    }

    @Override
    public int size() {
        return collections.map.size;
    }

    @Override
    public boolean contains(Object o) {
        // This delegates to the map's value lookup. Remove falls back to AbstractCollection, which
        // searches through the iterator.
        return collections.map.containsValue(o);
    }

    @Override
    public void clear() {
        collections.map.clear();
    }
}
