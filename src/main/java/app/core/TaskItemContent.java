package app.core;

import android.content.Context;

import java.util.List;

public final class TaskItemContent extends G0.k_2 implements F0.g_2 {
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
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        K.g_2 itemScope = (K.g_2) obj;
        int intValue = ((Number) obj2).intValue();
        f.r_2 composer = (f.r_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // change flags for the item scope and the index
        int dirty = intValue2;
        // Changed bits are filled from the composer only when the caller left them unknown.
        if ((intValue2 & 6) == 0) {
            dirty = (composer.d(itemScope) ? 4 : 2) | intValue2;
        }
        if ((intValue2 & 48) == 0) {
            dirty |= composer.b(intValue) ? 32 : 16;
        }
        // Skips only when no argument changed and the composer allows skipping.
        if ((dirty & 147) != 146 || !composer.r()) {
            ReminderRow item = (ReminderRow) ((List) this.tasks).get(intValue);
            composer.K(-2053820776);
            // Done state comes from membership in through, not from the row itself.
            boolean contains = this.state.through.contains(item.id);
            e0.L_2.a(a.a_2.q(G.k_2.a), 0, 0, n0.f_2.t(composer, -1838506018, new TaskRow(item, this.context, contains, 1)), composer, 3072);
            composer.m(false);
        } else {
            composer.G();
        }
        return t0.i_2.a;
    }
}
