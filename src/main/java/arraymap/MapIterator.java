/*
 * Walks a map view by position, from zero up to the entry count captured at construction, and asks
 * the collection for the element at each index in the given mode. remove deletes through the
 * collection and moves index and expectedSize back by one.
 */
package arraymap;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over map entries; mode selects what collection.elementAt returns for each position.
 */
public final class MapIterator  implements Iterator{
    
public final int mode;
public final MapCollections collection;
public boolean canRemove;
public int index;
public int expectedSize;

public MapIterator(MapCollections collections, int mode) {
    collection = collections;
    canRemove = false;
    this.mode = mode;
    expectedSize = collection.map.size;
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
    Object element = collection.elementAt(index, mode);
    this.index += 1;
    canRemove = true;
    return element;
}

@Override
public final void remove() {
    if (!canRemove) {
        throw new IllegalStateException();
    }
    // Stepping back makes the next call return the entry that shifted into the removed slot;
    // clearing canRemove makes a second remove throw.
    this.index -= 1;
    this.expectedSize -= 1;
    this.canRemove = false;
    collection.removeAt(index);
}
}
