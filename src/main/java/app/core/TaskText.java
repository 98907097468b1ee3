/*
 * Renders a reminder row's text: the main line at 15sp, at most two lines, in the success colour
 * with line-through when done, otherwise in the accent text colour. A one-line meta text follows
 * only for rows that are not done and have non-empty meta.
 */
package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TaskText implements Function3 {
    public final ReminderRow task;
    public final boolean done;

    public TaskText(ReminderRow task, boolean done) {
        this.task = task;
        this.done = done;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ReminderRow task = this.task;
        boolean done = this.done;
        glance.Composables.Text(task.text, null, new glance.TextStyle(done ? FlowScreensKt.successColor : FlowScreensKt.accentTextColor, new glance.TextUnit(glance.Styles.sp(15)), null, new glance.TextDecoration(done ? 2 : 0), 92), 2, composer, 3072, 2);
        if (task.meta.length() > 0 && !done) {
            // Overdue rows get the accent colour at weight 500; others get the warning colour at
            // weight 400.
            glance.ColorProvider metaColor = task.overdue ? FlowScreensKt.accentColor : FlowScreensKt.warningColor;
            glance.TextUnit metaSize = new glance.TextUnit(glance.Styles.sp(12));
            glance.Composables.Text(task.meta, null, new glance.TextStyle(metaColor, metaSize, new glance.FontWeight(task.overdue ? 500 : 400), null, 120), 1, composer, 3072, 2);
        }
        return Unit.INSTANCE;
    }
}
