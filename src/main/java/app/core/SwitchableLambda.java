/*
 * Restart lambda for two composables: switcher 0 calls showLabel again with a text and an action,
 * and any other value calls showList with a column scope and a list state. The stored caller flags
 * are passed with the low bit set; the composer comes with each call.
 */
package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchableLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final int changed;
    public final int switcher;

    public SwitchableLambda(Object first, Object second, int changed, int switcher) {
        this.switcher = switcher;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        switch (switcher) {
            case 0:
                // first must be the String and second the StartActivityAction for case 0; wrong
                // types throw ClassCastException.
                FlowScreensKt.showLabel((String) this.first, (glance.StartActivityAction) this.second, (Composer) composer, this.changed | 1);
                return Unit.INSTANCE;
            default:
                // For a non-zero switcher, first must be the ColumnScope and second the ListState,
                // or the casts throw ClassCastException.
                FlowScreensKt.showList((glance.ColumnScope) this.first, (ListState) this.second, (Composer) composer, this.changed | 1);
                return Unit.INSTANCE;
        }
    }
}
