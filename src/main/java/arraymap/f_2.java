package arraymap;

import java.util.AbstractCollection;
import java.util.Iterator;

import n0.i_2;

/**
 * Values of a SimpleArrayMap, backed by the map.
 */
public final class f_2 extends AbstractCollection {
    public final i_2 a;

    public f_2(i_2 collections) {
        this.a = collections;
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(a, 2);
    }

    @Override
    public int size() {
        return ((SimpleArrayMap) a.d).size;
    }

    @Override
    public boolean contains(Object o) {
        return ((SimpleArrayMap) a.d).containsValue(o);
    }

    @Override
    public void clear() {
        ((SimpleArrayMap) a.d).clear();
    }
}
