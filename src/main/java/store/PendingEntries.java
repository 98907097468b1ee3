package store;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The queued notes and check-offs ("wartende"): order id to its entry JSON.
 */
public final class PendingEntries {
    /**
     * Insertion order is kept, so read() returns entries in the order they were put in.
     */
    public final LinkedHashMap<String, String> entries;

    public PendingEntries(LinkedHashMap<String, String> entries) {
        this.entries = entries;
    }

    /** A copy, safe to iterate while the queue changes. */
    public final Map<String, String> read() {
        return new LinkedHashMap<>(this.entries);
    }
}
