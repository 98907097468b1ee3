package arraymap;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Entry set (mode 0) or key set (mode 1) of a SimpleArrayMap, backed by the map.
 */
public final class MapSet extends AbstractSet {
    public final MapCollections collections;
    public final int mode;

    public MapSet(MapCollections collections, int mode) {
        this.collections = collections;
        this.mode = mode;
    }

    private SimpleArrayMap map() {
        return collections.map;
    }

    /** Position of o in the map, or -1; for the entry set the value must match too. */
    private int indexOf(Object o) {
        SimpleArrayMap map = map();
        if (mode == 1) {
            // For the key set, any object is looked up as a key.
            return map.indexOfKey(o);
        }
        if (!(o instanceof Map.Entry)) {
            return -1;
        }
        Map.Entry e = (Map.Entry) o;
        int index = map.indexOfKey(e.getKey());
        // An entry counts only when its key is present and the stored value equals its value, with
        // nulls included.
        if (index >= 0 && Objects.equals(map.array[(index << 1) + 1], e.getValue())) {
            return index;
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(collections, mode);
    }

    @Override
    public int size() {
        return map().size;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index < 0) {
            return false;
        }
        // Removal goes to the map itself, so the set and the map never disagree.
        map().removeAt(index);
        return true;
    }

    @Override
    public void clear() {
        map().clear();
    }
}
