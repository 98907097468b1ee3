/*
 * Empty composable body that emits nothing, skips its group when the composer allows it, and
 * returns Unit.
 */
package app.core;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public static final ComposeLambda instance = new ComposeLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // The group is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping. In every other case nothing is emitted either.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Leerer Inhalt.
        }
        return Unit.INSTANCE;
    }
}
