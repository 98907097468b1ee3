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
        O.h_2 column = (O.h_2) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(column, "$this$Column");
        ReminderRow reminderRow = this.task;
        String str = reminderRow.text;
        boolean z = this.done;
        // A done task is drawn green with style 2 and limited to two lines.
        e0.L_2.e(str, null, new S.g_2(z ? FlowScreensKt.successColor : FlowScreensKt.accentTextColor, new r.c_2(f0.w_2.u(15)), null, new S.c_2(z ? 2 : 0), 92), 2, composer, 3072, 2);
        // The meta line is hidden for finished tasks and when it is empty.
        if (reminderRow.meta.length() > 0 && !z) {
            // Overdue meta is drawn in the accent color and at a heavier weight.
            N.a_2 metaColor = reminderRow.overdue ? FlowScreensKt.accentColor : FlowScreensKt.warningColor;
            r.c_2 metaSize = new r.c_2(f0.w_2.u(12));
            e0.L_2.e(reminderRow.meta, null, new S.g_2(metaColor, metaSize, new S.b_2(reminderRow.overdue ? 500 : 400), null, 120), 1, composer, 3072, 2);
        }
        return Unit.INSTANCE;
    }
}
