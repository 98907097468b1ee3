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
                glance.RowScope row = (glance.RowScope) obj;
                Composer composer = (Composer) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(row, "$this$Row");
                glance.GlanceModifier buttonSize = new glance.WidthModifier(new glance.DimensionDp(34)).then(new glance.HeightModifier(new glance.DimensionDp(34)));
                glance.ActionParameterKey goalKey = FlowScreensKt.goalKey;
                String str = this.task.id;
                goalKey.getClass();
                glance.ActionParameterPair goalParam = new glance.ActionParameterPair(goalKey, str);
                glance.ActionParameterKey dueKey = FlowScreensKt.dueKey;
                String str2 = this.task.due;
                // A missing due value is sent as an empty string, because the action parameter
                // cannot hold null.
                if (str2 == null) {
                    str2 = "";
                }
                dueKey.getClass();
                glance.ActionParameterPair[] params = {goalParam, new glance.ActionParameterPair(dueKey, str2)};
                // The check button passes the task id and due value to HakenAktion.
                glance.GlanceModifier clickable = glance.Actions.clickable(buttonSize, new glance.RunCallbackAction(HakenAktion.class, glance.Actions.actionParametersOf(Arrays.copyOf(params, 2))));
                glance.Alignment alignment = glance.Alignment.CenterStart;
                boolean z = this.done;
                glance.Composables.Box(clickable, alignment, ComposableLambdaKt.composableLambda(composer, 1317955036, true, new TaskCheckButton(this.task, z)), composer, 384, 0);
                // Tapping the text opens the app at this task, not at the check action.
                glance.Composables.Column(glance.Actions.clickable(glance.Modifiers.padding(new glance.WidthModifier(glance.DimensionFill.INSTANCE), 0.0f, 4, 4, 5), FlowScreensKt.buildTaskIntent(this.context, str)), 0, 0, ComposableLambdaKt.composableLambda(composer, -1435106620, true, new TaskText(this.task, z)), composer, 3072);
                return Unit.INSTANCE;
            default:
                glance.ColumnScope column = (glance.ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(column, "$this$Column");
                glance.GlanceModifier modifier = glance.GlanceModifier.Companion;
                // kind 1 wraps kind 0 as a full-width padded row followed by a one-unit highlight
                // divider.
                glance.GlanceModifier padded = glance.Modifiers.padding(glance.Modifiers.fillMaxWidth(modifier), 0.0f, 2, 2, 5);
                glance.Composables.Row(padded, 0, 1, ComposableLambdaKt.composableLambda(composer2, 2028134906, true, new TaskRow(this.task, this.context, this.done, 0)), composer2, 3072);
                glance.GlanceModifier divider = glance.Modifiers.fillMaxWidth(modifier).then(new glance.HeightModifier(new glance.DimensionDp(1)));
                glance.Composables.Box(divider.then(new glance.BackgroundModifier(FlowScreensKt.highlightColor)), null, ComposableLambdaHolder.lambda, composer2, 384, 2);
                return Unit.INSTANCE;
        }
    }
}
