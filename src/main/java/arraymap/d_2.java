package arraymap;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import n0.i_2;

/**
 * Entry set (mode 0) or key set (mode 1) of a SimpleArrayMap, backed by the map.
 */
public final class d_2 extends AbstractSet {
    public final i_2 a;
    public final int b;

    public d_2(i_2 collections, int mode) {
        this.a = collections;
        this.b = mode;
    }

    private SimpleArrayMap map() {
        return (SimpleArrayMap) a.d;
    }

    /** Position of o in the map, or -1; for the entry set the value must match too. */
    private int indexOf(Object o) {
        SimpleArrayMap map = map();
        if (b == 1) {
            return map.indexOfKey(o);
        }
        if (!(o instanceof Map.Entry)) {
            return -1;
        }
        Map.Entry e = (Map.Entry) o;
        int index = map.indexOfKey(e.getKey());
        if (index >= 0 && Objects.equals(map.array[(index << 1) + 1], e.getValue())) {
            return index;
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(a, b);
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
        map().removeAt(index);
        return true;
    }

    @Override
    public void clear() {
        map().clear();
    }
}
