package app.core;

import java.util.LinkedHashSet;

import store.PendingEntries;

/**
 * The shared lock is meant to guard the static set of active scopes.
 */
public final class OpenQueue {
    public static final Object lock = new Object();
    public static final LinkedHashSet active = new LinkedHashSet<>();
    public final PendingEntries pending;
    public final PendingSaveFunction writer;

    public OpenQueue(PendingEntries pending, PendingSaveFunction writer) {
        this.pending = pending;
        this.writer = writer;
    }

    /** Stores one entry and writes the whole queue through the writer. */
    public final void update(String id, String json) {
        // The put and the full write happen under the shared lock, so two updates never interleave
        // their writes.
        synchronized (lock) {
            this.pending.entries.put(id, json);
            this.writer.invoke(this.pending.read());
        }
    }

    public final void remove(String id) {
        synchronized (lock) {
            // The queue is written only when an entry was really removed; an unknown id costs no
            // write.
            if (this.pending.entries.remove(id) != null) {
                this.writer.invoke(this.pending.read());
            }
        }
    }
}
