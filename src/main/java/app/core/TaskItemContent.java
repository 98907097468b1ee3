package app.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import java.util.List;

public final class TaskItemContent extends Lambda implements Function4 {
    public final Object tasks;
    public final ListState state;
    public final Context context;

    public TaskItemContent(List list, ListState listState, Context context) {
        super(4);
        this.tasks = list;
        this.state = listState;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        glance.LazyItemScope itemScope = (glance.LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // change flags for the item scope and the index
        int dirty = intValue2;
        // Changed bits are filled from the composer only when the caller left them unknown.
        if ((intValue2 & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | intValue2;
        }
        if ((intValue2 & 48) == 0) {
            dirty |= composer.changed(intValue) ? 32 : 16;
        }
        // Skips only when no argument changed and the composer allows skipping.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            ReminderRow item = (ReminderRow) ((List) this.tasks).get(intValue);
            composer.startReplaceableGroup(-2053820776);
            // Done state comes from membership in the crossed ids, not from the row itself.
            boolean contains = this.state.crossed.contains(item.id);
            glance.Composables.Column(glance.Modifiers.fillMaxWidth(glance.GlanceModifier.Companion), 0, 0, ComposableLambdaKt.composableLambda(composer, -1838506018, true, new TaskRow(item, this.context, contains, 1)), composer, 3072);
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
