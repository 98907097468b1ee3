package app.widget;

import kotlin.jvm.functions.Function0;

/**
 * Gives the id the caller already chose (the bridge's id), where UuidGenerator gives a new one.
 */
public final class ZettelCallback implements Function0 {
    public final int kind;
    public final String id;

    public ZettelCallback(int kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // The same stored id comes back on every call, so repeated calls never produce a new id.
        return this.id;
    }
}
