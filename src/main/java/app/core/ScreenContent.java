package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final InboxState state;
    public final int flags;

    public ScreenContent(InboxState inboxState, int i) {
        this.state = inboxState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The OR with 1 forces recomposition of the section on this call.
        FlowScreensKt.showSection(this.state, composer, this.flags | 1);
        return Unit.INSTANCE;
    }
}
