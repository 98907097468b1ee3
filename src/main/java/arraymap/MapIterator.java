package arraymap;

import java.util.Iterator;
import java.util.NoSuchElementException;

import n0.i_2;

/**
 * Iterates over map entries; mode selects what collection.a returns for each position.
 */
public final class MapIterator  implements Iterator{
    
public final int mode;
public final i_2 collection;
public boolean canRemove;
public int index;
public int expectedSize;

public MapIterator(i_2 paramMapCollections, int paramInt) {
    collection = paramMapCollections;
    boolean paramBoolean = false;
    canRemove = paramBoolean;
    mode = paramInt;
    // The size is read once here; only removals through this iterator adjust it.
    expectedSize = ((SimpleArrayMap) collection.d).size;
}

@Override
public final boolean hasNext() {
    return this.index < this.expectedSize;
}

@Override
public final Object next() {
    if (!hasNext()) {
        throw new NoSuchElementException();
    }
    int i = index;
    Object localObject = collection.a(i, mode);
    this.index += 1;
    boolean bool = true;
    canRemove = bool;
    return localObject;
}

@Override
public final void remove() {
    // remove is allowed once after each next.
    if (!canRemove) {
        throw new IllegalStateException();
    }
    // Steps back one so the entry shifted into the freed slot comes next, and lowers the end bound
    // by one.
    this.index -= 1;
    this.expectedSize -= 1;
    this.canRemove = false;
    i_2 localMapCollections = collection;
    int i = index;
    localMapCollections.b(i);
}
}
