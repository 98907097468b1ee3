package app.core;

import java.util.LinkedHashSet;

/**
 * The shared lock is meant to guard the static set of active scopes.
 */
public final class ScopeState {
    public static final Object lock = new Object();
    public static final LinkedHashSet active = new LinkedHashSet<>();
    public final f0.p_2 target;
    public final PendingSaveFunction listener;

    public ScopeState(f0.p_2 target, PendingSaveFunction listener) {
        this.target = target;
        this.listener = listener;
    }
}
