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
    public final Object invoke(Object first, Object second) {
        // switcher chooses the target: 0 renders a label, any other value renders the list.
        switch (switcher) {
            case 0:
                Integer num = (Integer) second;
                num.getClass();
                // first must be the String and second the glance.StartActivityAction for case 0; wrong types throw
                // ClassCastException.
                FlowScreensKt.showLabel((String) this.first, (glance.StartActivityAction) this.second, (Composer) first, this.changed | 1);
                return Unit.INSTANCE;
            default:
                ((Integer) second).intValue();
                FlowScreensKt.showList((glance.ColumnScope) this.first, (ListState) this.second, (Composer) first, this.changed | 1);
                return Unit.INSTANCE;
        }
    }
}
