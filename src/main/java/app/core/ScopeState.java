package app.core;

import java.util.LinkedHashSet;

import store.PendingEntries;

/**
 * The shared lock is meant to guard the static set of active scopes.
 */
public final class ScopeState {
    public static final Object lock = new Object();
    public static final LinkedHashSet active = new LinkedHashSet<>();
    public final PendingEntries target;
    public final PendingSaveFunction listener;

    public ScopeState(PendingEntries target, PendingSaveFunction listener) {
        this.target = target;
        this.listener = listener;
    }

    /** Stores one entry and writes the whole queue through the listener. */
    public final void update(String id, String json) {
        synchronized (lock) {
            this.target.entries.put(id, json);
            this.listener.invoke(this.target.read());
        }
    }

    public final void remove(String id) {
        synchronized (lock) {
            if (this.target.entries.remove(id) != null) {
                this.listener.invoke(this.target.read());
            }
        }
    }
}
