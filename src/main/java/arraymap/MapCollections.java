package arraymap;

import java.util.Map;
import java.util.Objects;

/**
 * Helper behind the views of a SimpleArrayMap. It caches the entry set, key set and values, and
 * gives MapIterator what lies at a position: mode 0 an entry, mode 1 the key,
 * mode 2 the value.
 */
public final class MapCollections {
    public final SimpleArrayMap map;
    public MapSet entrySet;
    public MapSet keySet;
    public ValuesCollection values;

    public MapCollections(SimpleArrayMap map) {
        this.map = map;
    }

    public Object elementAt(int index, int mode) {
        if (mode == 0) {
            // Mode 0 builds a new Entry each call, and it reads the map live.
            return new Entry(map, index);
        }
        // Keys and values interleave: the key sits at 2*index and the value at 2*index+1, e.g.
        // index 3 gives key 6 and value 7.
        return map.array[(index << 1) + (mode == 1 ? 0 : 1)];
    }

    public void removeAt(int index) {
        map.removeAt(index);
    }

    /**
     * Entry at a position of the map's arrays; reads and setValue go straight to the array.
     */
    static final class Entry implements Map.Entry {
        final SimpleArrayMap map;
        final int index;

        Entry(SimpleArrayMap map, int index) {
            this.map = map;
            this.index = index;
        }

        @Override
        public Object getKey() {
            return map.array[index << 1];
        }

        @Override
        public Object getValue() {
            return map.array[(index << 1) + 1];
        }

        @Override
        public Object setValue(Object value) {
            // The Entry holds a position, not a key, so it reads and writes whatever pair sits
            // there now.
            int i = (index << 1) + 1;
            Object old = map.array[i];
            map.array[i] = value;
            return old;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry e = (Map.Entry) o;
            return Objects.equals(getKey(), e.getKey()) && Objects.equals(getValue(), e.getValue());
        }

        @Override
        public int hashCode() {
            // The hash is the key hash XOR the value hash, with null as 0, as Map.Entry requires.
            // Entries from other maps then compare and hash alike.
            return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }
}
