package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class TaskText implements Function3 {
    public final ReminderRow task;
    public final boolean done;

    public TaskText(ReminderRow reminderRow, boolean z) {
        this.task = reminderRow;
        this.done = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        glance.ColumnScope column = (glance.ColumnScope) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(column, "$this$Column");
        ReminderRow reminderRow = this.task;
        String str = reminderRow.text;
        boolean z = this.done;
        // A done task is drawn green with style 2 and limited to two lines.
        glance.Composables.Text(str, null, new glance.TextStyle(z ? FlowScreensKt.successColor : FlowScreensKt.accentTextColor, new glance.TextUnit(glance.Styles.sp(15)), null, new glance.TextDecoration(z ? 2 : 0), 92), 2, composer, 3072, 2);
        // The meta line is hidden for finished tasks and when it is empty.
        if (reminderRow.meta.length() > 0 && !z) {
            // Overdue meta is drawn in the accent color and at a heavier weight.
            glance.ColorProvider metaColor = reminderRow.overdue ? FlowScreensKt.accentColor : FlowScreensKt.warningColor;
            glance.TextUnit metaSize = new glance.TextUnit(glance.Styles.sp(12));
            glance.Composables.Text(reminderRow.meta, null, new glance.TextStyle(metaColor, metaSize, new glance.FontWeight(reminderRow.overdue ? 500 : 400), null, 120), 1, composer, 3072, 2);
        }
        return Unit.INSTANCE;
    }
}
