package arraymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class SimpleArrayMapTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void behavesAsMapThroughViewsAndIterators() {
        SimpleArrayMap m = new SimpleArrayMap();
        assertNull(m.put("a", 1));
        assertEquals(1, m.put("a", 2));
        // A null key is allowed like any other key.
        m.put(null, 0);
        assertEquals(2, m.get("a"));
        assertEquals(0, m.get(null));
        assertEquals(0, m.remove(null));
        assertNull(m.remove("missing"));

        Map<String, Integer> more = new HashMap<>();
        for (int i = 0; i < 12; i++) {
            more.put("k" + i, i);
        }
        m.putAll(more);
        Map<String, Integer> expected = new HashMap<>(more);
        expected.put("a", 2);
        // The 12 added keys plus "a". The null key was removed above.
        assertEquals(13, m.size());
        // equals and hashCode are checked both ways against a HashMap, so the Map contract holds.
        assertTrue(expected.equals(m));
        assertTrue(m.equals(expected));
        assertEquals(expected.hashCode(), m.hashCode());
        assertEquals(expected.entrySet(), m.entrySet());
        assertEquals(expected.keySet(), m.keySet());
        assertEquals(new HashSet<>(expected.values()), new HashSet<>(m.values()));

        for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
            if (((String) it.next()).startsWith("k1")) {   // k1, k10, k11
                it.remove();
            }
        }
        for (Iterator it = m.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            if ((Integer) e.getValue() % 2 == 0) {         // a=2, k0, k2, k4, k6, k8
                it.remove();
            } else {
                // setValue writes through: k3, k5, k7, k9 become 30, 50, 70, 90.
                e.setValue((Integer) e.getValue() * 10);
            }
        }
        Map<String, Integer> left = Map.of("k3", 30, "k5", 50, "k7", 70, "k9", 90);
        assertEquals(left, m);
        assertEquals(m, left);
        Set keys = m.keySet();
        // The key view removes from the map itself.
        assertTrue(keys.remove("k3"));
        assertFalse(keys.contains("k3"));
        assertTrue(m.entrySet().contains(Map.entry("k5", 50)));
        assertFalse(m.entrySet().contains(Map.entry("k5", 5)));
        // 3 are left once k3 is gone.
        assertEquals(3, m.values().size());
    }
}
