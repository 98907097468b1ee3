/*
 * Stores entries in two parallel arrays: hashes holds the key hash codes in ascending order, and
 * array holds each key at 2i with its value at 2i+1. Lookups binary-search the hashes and then
 * scan the neighbouring equal hashes for a matching key, with a null key stored under hash 0. put
 * and removeAt shift entries to keep that order, and they grow or shrink storage through
 * allocArrays and freeArrays, which reuse capacity-4 and capacity-8 arrays from two class-locked
 * free lists. The entry, key and value views are created lazily and share one MapCollections.
 */
package arraymap;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public final class SimpleArrayMap implements Map {
    /* Zwischenspeicher fuer freigegebene Arrays der Groesse 8 */
    public static Object[] baseArrayCache;
    /**
     * Number of arrays in baseArrayCache; freeArrays stops adding at 10.
     */
    public static int baseArrayCacheSize;
    /* Zwischenspeicher fuer freigegebene Arrays der Groesse 4 */
    public static Object[] smallArrayCache;
    /**
     * Number of arrays in smallArrayCache; capped at 10 like the base cache.
     */
    public static int smallArrayCacheSize;
    /**
     * Sichten auf Eintraege, Schluessel und Werte.
     */
    public MapCollections mCollections;
    // Hashes der Schluessel, aufsteigend sortiert
    public int[] hashes = ContainerHelpers.EMPTY_INTS;

    /**
     * Schluessel und Werte abwechselnd hintereinander.
     */
    public Object[] array = ContainerHelpers.EMPTY_OBJECTS;
    /* Anzahl der Eintraege; muss nicht der Laenge der Arrays entsprechen. */
    public int size = 0;

    /**
     * Searches the first n hashes and returns the position of one equal hash (not necessarily the
     * first of a run), or the complement of the insertion point. Example: hashes {3,7,9}, hash 8:
     * mid 1 gives 7<8, so lo=2; mid 2 gives 9>8, so hi=1; the result is ~2 = -3.
     */
    public static int binarySearchHashes(int[] hashes, int n, int hash) {
        int lo = 0;
        int hi = n - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo+hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midHash;
            try {
                midHash = hashes[mid];
            } catch (ArrayIndexOutOfBoundsException e) {
                // Die Map wurde waehrend der Suche veraendert.
                throw new ConcurrentModificationException();
            }
            if (midHash < hash) {
                lo = mid + 1;
            } else if (midHash > hash) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;        /* nicht gefunden: invertierte Einfuegeposition */
    }

    /**
     * Legt freigegebene Arrays der Groesse 4 oder 8 zur Wiederverwendung ab.
     */
    public static void freeArrays(int[] hashes, Object[] array, int size) {
        // Only capacities of exactly 8 or 4 are kept; arrays of any other length are not cached.
        if (hashes.length == 8) {
            synchronized (SimpleArrayMap.class) {
                if (baseArrayCacheSize < 10) {
                    // Packing the old head and the hashes array into slots 0 and 1 lets
                    // allocArrays take back both arrays from a single cached object.
                    array[0] = baseArrayCache;
                    array[1] = hashes;
                    // Clears the key and value slots from 2 up to 2*size-1, so a cached array does
                    // not keep removed entries reachable.
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    baseArrayCache = array;
                    baseArrayCacheSize++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (SimpleArrayMap.class) {
                if (smallArrayCacheSize < 10) {
                    array[0] = smallArrayCache;
                    array[1] = hashes;
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    smallArrayCache = array;
                    smallArrayCacheSize++;
                }
            }
        }
    }

    /**
     * Replaces hashes and array with storage for size entries, taking the head of the matching
     * free list for 8 or 4. The old contents are not copied, so callers keep the old references
     * and copy the entries themselves.
     */
    public final void allocArrays(final int size) {
        if (size == 8) {
            synchronized (SimpleArrayMap.class) {
                if (baseArrayCache != null) {
                    final Object[] array = baseArrayCache;
                    this.array = array;
                    baseArrayCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    // Clears the link slots so the reused array starts with null where the first
                    // key and value go.
                    array[0] = array[1] = null;
                    baseArrayCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (SimpleArrayMap.class) {
                if (smallArrayCache != null) {
                    final Object[] array = smallArrayCache;
                    this.array = array;
                    smallArrayCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[0] = array[1] = null;
                    smallArrayCacheSize--;
                    return;
                }
            }
        }
        // Used when the matching cache is empty or the size is neither 4 nor 8.
        hashes = new int[size];
        array = new Object[size << 1];
    }

    @Override
    public void clear() {
        // The shared empty arrays are put in place before freeArrays runs, so the map never refers
        // to arrays that are already in a cache.
        if (size > 0) {
            final int[] ohashes = hashes;
            final Object[] oarray = array;
            final int osize = size;
            hashes = ContainerHelpers.EMPTY_INTS;
            array = ContainerHelpers.EMPTY_OBJECTS;
            size = 0;
            freeArrays(ohashes, oarray, osize);
        }
        // A nonzero size here means another thread added entries between the reset and this check.
        if (size > 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Finds one position with the same hash, then scans forward and backward through the run of
     * equal hashes for an equal key. On a miss it returns ~end, so put inserts after the run.
     * Example: hashes {5,5,9} with a new key of hash 5: the search hits 1, the forward scan stops
     * at 2 because 9 differs, index 0 does not match, and the result is ~2.
     */
    public final int indexOfEntry(int hash, Object key) {
        final int N = this.size;
        // An empty map gives ~0 = -1, which means insert at position 0.
        if (N == 0) {
            return ~0;
        }
        int index = binarySearchHashes(hashes, N, hash);
        if (index < 0) {
            return index;
        }
        // key is non-null here because indexOfKey routes null keys to indexOfNull.
        if (key.equals(array[index << 1])) {
            return index;
        }
        int end;
        for (end = index + 1; end < N && hashes[end] == hash; end++) {
            if (key.equals(array[end << 1])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(array[i << 1])) {
                return i;
            }
        }
        return ~end;
    }

    public final int indexOfKey(Object key) {
        return key == null ? indexOfNull() : indexOfEntry(key.hashCode(), key);
    }

    /**
     * The entry view is a MapSet in mode 0, created on first use and then reused.
     */
    @Override
    public Set entrySet() {
        if (this.mCollections == null) {
            this.mCollections = new MapCollections(this);
        }
        if (mCollections.entrySet == null) {
            mCollections.entrySet = new MapSet(mCollections, 0);
        }
        return mCollections.entrySet;
    }

    /**
     * Compares by size, then looks up each of this map's keys in the other map. A
     * NullPointerException or ClassCastException from the other map's lookups counts as not equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof SimpleArrayMap) {
            SimpleArrayMap other = (SimpleArrayMap) object;
            if (size != other.size) {
                return false;
            }
            try {
                for (int i = 0; i < size; i++) {
                    Object key = this.array[i << 1];
                    Object value = this.array[(i << 1) + 1];
                    Object otherValue = other.get(key);
                    // get also returns null for a missing key, so a null value only matches when
                    // the other map really contains the key.
                    if (value == null) {
                        if (otherValue != null || !other.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        } else if (object instanceof Map) {
            Map<?, ?> other = (Map<?, ?>) object;
            if (size != other.size()) {
                return false;
            }

            try {
                for (int i = 0; i < size; i++) {
                    Object key = this.array[i << 1];
                    Object value = this.array[(i << 1) + 1];
                    Object otherValue = other.get(key);
                    if (value == null) {
                        if (otherValue != null || !other.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Works like indexOfEntry with hash 0 and an identity test for null. Non-null keys whose hash
     * code is 0 share the same run and are skipped over.
     */
    public final int indexOfNull() {
        final int N = size;
        if (N == 0) {
            return ~0;
        }
        int index = binarySearchHashes(hashes, N, 0);
        if (index < 0) {
            return index;
        }
        if (null == array[index << 1]) {
            return index;
        }
        int end;
        for (end = index + 1; end < this.size && hashes[end] == 0; end++) {
            if (null == array[end << 1]) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == 0; i--) {
            if (null == array[i << 1]) {
                return i;
            }
        }
        return ~end;
    }

    /**
     * Linear scan of the odd value slots that returns the first matching entry index (i >> 1), or
     * -1. Example: a match at array slot 5 gives entry 2.
     */
    public final int indexOfValue(Object value) {
        final int N = size * 2;
        final Object[] array = this.array;
        if (value == null) {
            for (int i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (int i = 1; i < N; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return ~0;
    }

    @Override
    public Object get(Object key) {
        int index = indexOfKey(key);
        // Returns null both for a missing key and for a key mapped to null.
        return index >= 0 ? array[(index << 1) + 1] : null;
    }

    /**
     * Sums keyHash ^ valueHash over the entries, following the Map.hashCode contract. A null key's
     * stored hash is 0, and the sum does not depend on order.
     */
    @Override
    public int hashCode() {
        final int[] hashes = this.hashes;
        final Object[] array = this.array;
        int result = 0;
        for (int i = 0, j = 1, N = this.size; i < N; i++, j += 2) {
            Object value = array[j];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return size <= 0;
    }

    @Override
    public Set keySet() {
        if (this.mCollections == null) {
            this.mCollections = new MapCollections(this);
        }
        if (mCollections.keySet == null) {
            mCollections.keySet = new MapSet(mCollections, 1);
        }
        return mCollections.keySet;
    }

    @Override
    public Object put(Object key, Object value) {
        final int osize = size;
        final int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOfEntry(hash, key);
        }
        if (index >= 0) {
            // Turns the entry index into its value slot 2i+1; an existing key only has its value
            // replaced.
            index = (index << 1) + 1;
            final Object old = array[index];
            array[index] = value;
            return old;
        }
        // A miss is stored as the complement of the insertion position, so this recovers that
        // position.
        index = ~index;
        if (osize >= hashes.length) {
            // Growth: 0–3 entries go to 4, 4–7 go to 8, and larger maps grow by half. Example:
            // osize 8 gives 12, osize 12 gives 18.
            final int n = osize >= 8 ? osize + (osize >> 1)
                    : (osize >= 4 ? 8 : 4);
            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(n);
            if (osize != size) {
                throw new ConcurrentModificationException();
            }
            if (hashes.length > 0) {
                // Copies the whole old arrays, unused capacity included, to the front of the new
                // ones.
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, array, 0, oarray.length);
            }
            // The old arrays go back to a cache only if their capacity was 4 or 8.
            freeArrays(ohashes, oarray, osize);
        }
        if (index < osize) {
            // Opens a one-entry gap at index by shifting that entry and all later ones one slot to
            // the right.
            System.arraycopy(hashes, index, hashes, index + 1, osize - index);
            System.arraycopy(array, index << 1, array, (index + 1) << 1, (size - index) << 1);
        }
        // Re-checks the size right before writing, so a concurrent change is reported instead of
        // overwriting entries.
        if (osize == size && index < hashes.length) {
            hashes[index] = hash;
            array[index << 1] = key;
            array[(index << 1) + 1] = value;
            size++;
            return null;
        }

        throw new ConcurrentModificationException();
    }

    @Override
    public void putAll(Map map) {
        // newSize counts every incoming entry, even keys already present, so capacity can exceed
        // the final size.
        final int newSize = size + map.size();
        final int osize = this.size;
        final int[] ohashes = this.hashes;

        if (ohashes.length < newSize) {
            final Object oarray[] = array;
            // This reuses a cached array only when newSize is exactly 4 or 8.
            allocArrays(newSize);

            if (size > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, osize);
                System.arraycopy(oarray, 0, array, 0, osize << 1);
            }
            freeArrays(ohashes, oarray, osize);
        }
        if ( size != osize ) {
            throw new ConcurrentModificationException();
        }
        // Each entry goes through put, so existing keys have their values replaced and sort order
        // is kept.
        for (Object entry : map.entrySet()) {
            put( ((Map.Entry) entry).getKey() , ((Map.Entry) entry).getValue());
        }
    }

    @Override
    public Object remove(Object key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    /**
     * Returns the removed value and handles three cases: the last entry frees the storage, a
     * sparsely used large array is shrunk into new storage, and otherwise entries are shifted left
     * in place.
     */
    public final Object removeAt(int index) {
        final Object old = array[ (index << 1) + 1];
        final int osize = size;
        final int nsize;
        if (osize <= 1) {
            /* letzter Eintrag: Arrays freigeben und auf die leeren Arrays zuruecksetzen */
            freeArrays(hashes, array, osize);
            hashes = ContainerHelpers.EMPTY_INTS;
            array = ContainerHelpers.EMPTY_OBJECTS;
            nsize = 0;
        } else {
            nsize = osize - 1;
            // Arrays verkleinern, wenn sie zu weniger als einem Drittel belegt sind
            if (hashes.length > 8 && osize < hashes.length / 3) {
                final int[] ohashes = hashes;
                final Object[] oarray = array;
                allocArrays(osize > 8 ? osize + (osize >> 1) : 8);
                if (osize == size) {
                    // Copies the entries before and after index into the new arrays, leaving out
                    // the removed entry.
                    if  (index > 0) {
                        System.arraycopy(ohashes, 0, hashes, 0, index);
                        System.arraycopy(oarray, 0, array, 0, index << 1);
                    }
                    if (index < nsize) {
                        System.arraycopy(ohashes, index + 1, hashes, index, nsize - index);
                        System.arraycopy(oarray, (index + 1) << 1, array, index << 1, (nsize - index) << 1);
                    }
                } else {
                    throw new ConcurrentModificationException();
                }
            } else {
                if (index < nsize) {
                    System.arraycopy(hashes, index + 1, hashes, index, nsize - index);
                    System.arraycopy(array, (index + 1) << 1, array, index << 1, (nsize - index) << 1);
                }
                // Nulls the now unused last pair so the arrays keep no stale references.
                array[nsize << 1] = null;
                array[(nsize << 1)  +1] = null;
            }
        }
        if (osize != size) {
            throw new ConcurrentModificationException();
        }
        size = nsize;
        return old;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public String toString() {
        if ( isEmpty() ) {
            return "{}";
        }
        // The builder starts with room for about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 28); 
        buffer.append('{');
        for (int i=0; i < size ; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = array[i<<1];
            // A key or value that is this map itself is printed as a placeholder to avoid endless
            // recursion.
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            Object value = array[(i<<1) + 1];
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();

    }

    @Override
    public Collection values() {
        if (this.mCollections == null) {
            this.mCollections = new MapCollections(this);
        }
        if (mCollections.values == null) {
            // The values view is created on first use and then reused from the shared
            // MapCollections.
            mCollections.values = new ValuesCollection(mCollections);
        }
        return mCollections.values;
    }

}
