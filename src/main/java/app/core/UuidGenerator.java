package app.core;

import java.util.UUID;

/**
 * A new random id on every call; there is no caching.
 */
public final class UuidGenerator implements F0.a_2 {
    @Override
    public final Object f() {
        return UUID.randomUUID().toString();
    }
}
