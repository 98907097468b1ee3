package app.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import de.valrorel.handy.HakenAktion;

import java.util.Arrays;

public final class TaskRow implements Function3 {
    public final int kind;
    public final ReminderRow task;
    public final Context context;
    public final boolean done;

    public TaskRow(ReminderRow reminderRow, Context context, boolean z, int i) {
        this.kind = i;
        this.task = reminderRow;
        this.context = context;
        this.done = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                O.r_2 row = (O.r_2) obj;
                Composer composer = (Composer) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(row, "$this$Row");
                G.m_2 buttonSize = new O.u_2(new T.c_2(34)).d(new O.n_2(new T.c_2(34)));
                H.c_2 goalKey = FlowScreensKt.goalLabel;
                String str = this.task.id;
                goalKey.getClass();
                H.d_2 goalParam = new H.d_2(goalKey, str);
                H.c_2 dueKey = FlowScreensKt.dueLabel;
                String str2 = this.task.due;
                // A missing due value is sent as an empty string, because the action parameter
                // cannot hold null.
                if (str2 == null) {
                    str2 = "";
                }
                dueKey.getClass();
                H.d_2[] params = {goalParam, new H.d_2(dueKey, str2)};
                // The check button passes the task id and due value to HakenAktion.
                G.m_2 clickable = n0.f_2.r(buttonSize, new J.e_2(HakenAktion.class, a.a_2.G(Arrays.copyOf(params, 2))));
                O.c_2 alignment = O.c_2.d;
                boolean z = this.done;
                a.a_2.a(clickable, alignment, ComposableLambdaKt.composableLambda(composer, 1317955036, true, new TaskCheckButton(this.task, z)), composer, 384, 0);
                // Tapping the text opens the app at this task, not at the check action.
                e0.L_2.a(n0.f_2.r(f0.w_2.B(new O.u_2(T.d_2.a), 0.0f, 4, 4, 5), FlowScreensKt.buildTaskIntent(this.context, str)), 0, 0, ComposableLambdaKt.composableLambda(composer, -1435106620, true, new TaskText(this.task, z)), composer, 3072);
                return Unit.INSTANCE;
            default:
                O.h_2 column = (O.h_2) obj;
                Composer composer2 = (Composer) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(column, "$this$Column");
                G.k_2 modifier = G.k_2.a;
                // kind 1 wraps kind 0 as a full-width padded row followed by a one-unit highlight
                // divider.
                G.m_2 padded = f0.w_2.B(a.a_2.q(modifier), 0.0f, 2, 2, 5);
                n0.f_2.c(padded, 0, 1, ComposableLambdaKt.composableLambda(composer2, 2028134906, true, new TaskRow(this.task, this.context, this.done, 0)), composer2, 3072);
                G.m_2 divider = a.a_2.q(modifier).d(new O.n_2(new T.c_2(1)));
                a.a_2.a(divider.d(new G.c_2(FlowScreensKt.highlightColor)), null, ComposableLambdaHolder.lambda, composer2, 384, 2);
                return Unit.INSTANCE;
        }
    }
}
