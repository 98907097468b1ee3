/*
 * Lazy-list item content: for the index it receives, it fetches the ReminderRow from the shared
 * list, takes its done state from the list state's crossed ids and renders a full-width column
 * holding TaskRow kind 1. Change flags for the item scope and the index decide whether the item
 * can be skipped.
 */
package app.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import java.util.List;

public final class TaskItemContent extends Lambda implements Function4 {
    public final List tasks;
    public final ListState state;
    public final Context context;

    public TaskItemContent(List tasks, ListState state, Context context) {
        super(4);
        this.tasks = tasks;
        this.state = state;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object changedArg) {
        glance.LazyItemScope itemScope = (glance.LazyItemScope) scope;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // change flags for the item scope and the index
        int dirty = changed;
        // When the caller gave no flags for a parameter, the composer is asked: scope gets 4 if
        // changed, else 2, and index gets 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // A masked value of 146 includes scope unchanged (2), index unchanged (16) and no force
        // bit; only then, with the composer skipping, is the item skipped.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            // The index comes from ItemListBuilder over the same list, so it lies within tasks; an
            // index out of range would throw IndexOutOfBoundsException.
            ReminderRow item = (ReminderRow) this.tasks.get(index);
            composer.startReplaceableGroup(-2053820776);
            // Done state comes from membership in the crossed ids, not from the row itself.
            boolean crossed = this.state.crossed.contains(item.id);
            glance.Composables.Column(glance.Modifiers.fillMaxWidth(glance.GlanceModifier.Companion), 0, 0, ComposableLambdaKt.composableLambda(composer, -1838506018, true, new TaskRow(item, this.context, crossed, 1)), composer, 3072);
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
