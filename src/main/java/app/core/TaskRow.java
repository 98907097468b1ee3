/*
 * Two row composables chosen by kind. Any non-zero kind builds the outer item: a padded full-width
 * Row holding TaskRow kind 0, followed by a 1dp divider in the highlight color. Kind 0 is the row
 * body: a 34dp clickable box that runs HakenAktion with the task id and due and holds the check
 * icon, then a column whose tap opens the task intent for this id and holds TaskText. The done
 * flag passes unchanged down to both the icon and the text.
 */
package app.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import android.content.Context;

import de.valrorel.handy.HakenAktion;

import java.util.Arrays;

public final class TaskRow implements Function3 {
    public final int kind;
    public final ReminderRow task;
    public final Context context;
    public final boolean done;

    public TaskRow(ReminderRow task, Context context, boolean done, int kind) {
        this.kind = kind;
        this.task = task;
        this.context = context;
        this.done = done;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                glance.GlanceModifier buttonSize = new glance.WidthModifier(new glance.DimensionDp(34)).then(new glance.HeightModifier(new glance.DimensionDp(34)));
                glance.ActionParameterKey goalKey = FlowScreensKt.goalKey;
                String taskId = this.task.id;
                glance.ActionParameterPair goalParam = new glance.ActionParameterPair(goalKey, taskId);
                glance.ActionParameterKey dueKey = FlowScreensKt.dueKey;
                String due = this.task.due;
                // A null due is sent as an empty string, so the callback always gets both
                // parameters.
                if (due == null) {
                    due = "";
                }
                glance.ActionParameterPair[] params = {goalParam, new glance.ActionParameterPair(dueKey, due)};
                // The copy keeps both pairs, so the callback receives the id and the due together.
                glance.GlanceModifier clickable = glance.Actions.clickable(buttonSize, new glance.RunCallbackAction(HakenAktion.class, glance.Actions.actionParametersOf(Arrays.copyOf(params, 2))));
                glance.Alignment alignment = glance.Alignment.CenterStart;
                // Icon and text have separate click targets: tapping the icon runs the check
                // callback, tapping the text opens the task.
                glance.Composables.Box(clickable, alignment, ComposableLambdaKt.composableLambda(composer, 1317955036, true, new TaskCheckButton(this.task, this.done)), composer, 384, 0);
                glance.Composables.Column(glance.Actions.clickable(glance.Modifiers.padding(new glance.WidthModifier(glance.DimensionFill.INSTANCE), 0.0f, 4, 4, 5), FlowScreensKt.buildTaskIntent(this.context, taskId)), 0, 0, ComposableLambdaKt.composableLambda(composer, -1435106620, true, new TaskText(this.task, this.done)), composer, 3072);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                glance.GlanceModifier modifier = glance.GlanceModifier.Companion;
                glance.GlanceModifier padded = glance.Modifiers.padding(glance.Modifiers.fillMaxWidth(modifier), 0.0f, 2, 2, 5);
                // The inner row reuses this class with kind 0 and the same task, context and done
                // value.
                glance.Composables.Row(padded, 0, 1, ComposableLambdaKt.composableLambda(composer2, 2028134906, true, new TaskRow(this.task, this.context, this.done, 0)), composer2, 3072);
                // The divider fills the width at 1dp high, with its colour set by the background
                // modifier.
                glance.GlanceModifier divider = glance.Modifiers.fillMaxWidth(modifier).then(new glance.HeightModifier(new glance.DimensionDp(1)));
                glance.Composables.Box(divider.then(new glance.BackgroundModifier(FlowScreensKt.highlightColor)), null, ComposableLambdaHolder.lambda, composer2, 384, 2);
                return Unit.INSTANCE;
        }
    }
}
