/*
 * Widget header composable: a full-width row that opens the task intent with no task id and holds
 * the brand content from StatusContent kind 1. Below it, an optional status line combines the
 * waiting count with the part of status after "heute ", and tapping it runs the NeuLaden callback.
 */
package app.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import android.content.Context;

import de.valrorel.handy.NeuLaden;

import java.util.Arrays;

public final class HeaderRow implements Function3 {
    public final Context context;
    public final ListState state;

    public HeaderRow(Context context, ListState listState) {
        this.context = context;
        this.state = listState;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        glance.GlanceModifier modifier = glance.Actions.clickable(new glance.WidthModifier(glance.DimensionFill.INSTANCE), FlowScreensKt.buildTaskIntent(this.context, null));
        glance.Composables.Row(modifier, 0, 1, ComposableLambdaKt.composableLambda(composer, -517487728, true, new StatusContent(this.state, 1)), composer, 3072);
        int waiting = this.state.waiting;
        String status = this.state.status;
        // substringAfter returns the whole status when "heute " is absent, so a status without
        // that marker is shown unchanged.
        String today = status != null ? StringsKt.substringAfter(status, "heute ", status) : null;
        // Nulls are dropped before joining: waiting 2 and today "12:30" give "2 wartet · 12:30",
        // waiting 0 with a null status gives an empty string.
        String joined = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{waiting > 0 ? waiting + " wartet" : null, today}), " · ", "", "", -1, "...", null);
        // An empty join draws no status line, so the header shows only the brand row.
        if (joined.length() > 0) {
            glance.GlanceModifier padded = glance.Modifiers.padding(glance.GlanceModifier.Companion, 8, 0.0f, 0.0f, 14);
            glance.GlanceModifier clickable = glance.Actions.clickable(padded, new glance.RunCallbackAction(NeuLaden.class, glance.Actions.actionParametersOf(Arrays.copyOf(new glance.ActionParameterPair[0], 0))));
            glance.Composables.Text(joined.concat(" ↻"), clickable, new glance.TextStyle(FlowScreensKt.successColor, new glance.TextUnit(glance.Styles.sp(11)), null, null, 124), 0, composer, 0, 8);
        }
        return Unit.INSTANCE;
    }
}
