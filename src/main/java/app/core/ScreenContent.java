/*
 * Composable wrapper that renders showSection for the held inbox state, passing the caller's flags
 * with the low bit set, the bit Compose uses to force the call to recompose.
 */
package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final InboxState state;
    public final int flags;

    public ScreenContent(InboxState state, int flags) {
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        FlowScreensKt.showSection(this.state, composer, this.flags | 1);
        return Unit.INSTANCE;
    }
}
