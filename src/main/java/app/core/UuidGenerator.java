/*
 * Each invoke returns a new random version-4 UUID string: 36 characters including hyphens.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import java.util.UUID;

public final class UuidGenerator implements Function0 {
    @Override
    public final Object invoke() {
        return UUID.randomUUID().toString();
    }
}
