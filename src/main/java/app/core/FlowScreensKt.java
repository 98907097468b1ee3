/*
 * Glance composables that draw the widget. showLabel draws a full-width clickable box with text,
 * showSection draws a rounded accent-coloured column, and showList draws a header row followed by
 * either an empty-state box or a lazy list of rows. Each composable opens a restart group, works
 * out per-parameter change bits, skips its body when nothing changed, and registers a lambda that
 * recomposes it later with the same arguments. buildTaskIntent makes the activity-launch action
 * that the empty state uses.
 */
package app.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.valrorel.handy.FlowActivity;

import java.util.Arrays;

/**
 * Shared screen constants: each colour pair holds two packed ARGB values built by the same
 * factory, and the two keys name the check action's parameters.
 */
public abstract class FlowScreensKt {
    public static final glance.ColorProvider accentColor = new glance.ColorProvider(glance.Styles.Color(4294967295L), glance.Styles.Color(4279771166L));
    public static final glance.ColorProvider accentTextColor = new glance.ColorProvider(glance.Styles.Color(4279507994L), glance.Styles.Color(4293455595L));
    public static final glance.ColorProvider warningColor = new glance.ColorProvider(glance.Styles.Color(4282930255L), glance.Styles.Color(4289377970L));
    public static final glance.ColorProvider successColor = new glance.ColorProvider(glance.Styles.Color(4284706667L), glance.Styles.Color(4286351492L));
    public static final glance.ColorProvider mutedColor = new glance.ColorProvider(glance.Styles.Color(4290129174L), glance.Styles.Color(4294080090L));
    public static final glance.ColorProvider highlightColor = new glance.ColorProvider(glance.Styles.Color(4292600286L), glance.Styles.Color(4280890161L));
    public static final glance.ActionParameterKey goalKey = new glance.ActionParameterKey("ziel");
    public static final glance.ActionParameterKey dueKey = new glance.ActionParameterKey("due");

    /**
     * startRestartGroup and endRestartGroup must pair, so every branch falls through to
     * endRestartGroup below.
     */
    public static final void showLabel(final String text, final glance.StartActivityAction action, Composer composer, final int flags) {
        composer.startRestartGroup(-609737696);
        int dirty = flags;
        // If the caller left the text bits unset, composer.changed fills them in: 4 if text
        // differs from the last composition, otherwise 2.
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(text) ? 4 : 2;
        }
        // Same for action, using 32 for changed and 16 for unchanged.
        if ((flags & 48) == 0) {
            dirty |= composer.changed(action) ? 32 : 16;
        }
        // The body is skipped only when both parameters report unchanged (bits 2 and 16) and bit 1
        // is clear. For example, dirty 18 skips, while 22 (text changed) recomposes.
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            glance.GlanceModifier fullWidth = glance.Modifiers.fillMaxWidth(glance.GlanceModifier.Companion);
            glance.Composables.Box(glance.Actions.clickable(fullWidth.then(new glance.HeightModifier(glance.DimensionWrap.INSTANCE)), action), glance.Alignment.Center, ComposableLambdaKt.composableLambda(composer, -247734270, true, new MessageContent(0, text)), composer, 384, 0);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The lambda stores the original flags, not dirty, so the next recomposition works out
            // changes afresh.
            scope.updateScope(new SwitchableLambda(text, action, flags, 0));
        }
    }

    public static final void showSection(final InboxState state, Composer composer, final int flags) {
        composer.startRestartGroup(-1135485630);
        int dirty = flags;
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(state) ? 4 : 2;
        }
        // With one parameter, the body is skipped only when state reports unchanged (bit 2), bit 1
        // is clear, and the composer allows skipping.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Modifier order is kept as built: full width, wrapped height, clip, accentColor
            // background, then 18-unit corners.
            glance.GlanceModifier background = glance.Modifiers.fillMaxWidth(glance.GlanceModifier.Companion).then(new glance.HeightModifier(glance.DimensionWrap.INSTANCE)).then(glance.ClipModifier.INSTANCE).then(new glance.BackgroundModifier(accentColor)).then(new glance.CornerRadiusModifier(new glance.DimensionDp(18)));
            glance.PaddingDimension start = glance.Modifiers.paddingDimension(12);
            glance.PaddingDimension top = glance.Modifiers.paddingDimension(9);
            glance.PaddingDimension end = glance.Modifiers.paddingDimension(12);
            glance.PaddingDimension bottom = glance.Modifiers.paddingDimension(6);
            // left and right are built from 0.0F, so the spacing comes from start 12, top 9, end
            // 12 and bottom 6.
            glance.PaddingDimension left = new glance.PaddingDimension(0.0F, 3);
            glance.PaddingDimension right = new glance.PaddingDimension(0.0F, 3);
            glance.Composables.Column(background.then(new glance.PaddingModifier(left, start, top, right, end, bottom)), 0, 0, ComposableLambdaKt.composableLambda(composer, -1588051828, true, new StatusContent(state, 0)), composer, 3072);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenContent(state, flags));
        }
    }

    public static final void showList(final glance.ColumnScope column, final ListState state, Composer composer, final int flags) {
        composer.startRestartGroup(-142950312);
        int dirty = flags;
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(column) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            dirty |= composer.changed(state) ? 32 : 16;
        }
        if ((dirty & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The context is read once and shared by the header row, the empty-state intent and
            // the item builder.
            Context context = (Context) composer.consume(glance.CompositionLocals.LocalContext);
            glance.Composables.Row(glance.Modifiers.padding(glance.Modifiers.fillMaxWidth(glance.GlanceModifier.Companion), 0.0F, 0.0F, 2, 7), 0, 1, ComposableLambdaKt.composableLambda(composer, -1897928076, true, new HeaderRow(context, state)), composer, 3072);
            // With no rows, a box filling the remaining height opens FlowActivity without a task
            // URI when clicked.
            if (state.rows.isEmpty()) {
                // The two branches use different group keys, so switching between empty and filled
                // never mixes their remembered slots.
                composer.startReplaceableGroup(99585281);
                glance.Composables.Box(glance.Actions.clickable(glance.Modifiers.fillMaxWidth(new glance.HeightModifier(glance.DimensionFill.INSTANCE)), buildTaskIntent(context, null)), glance.Alignment.CenterStart, ComposableLambdaKt.composableLambda(composer, 850862655, true, new MessageContent(1, state)), composer, 384, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(99976780);
                glance.GlanceModifier fillSize = glance.Modifiers.fillMaxWidth(new glance.HeightModifier(glance.DimensionFill.INSTANCE));
                composer.startReplaceableGroup(695963820);
                // The non-short-circuit | makes sure both changed calls run every time, so the
                // composer records both values.
                boolean changed = composer.changed(state) | composer.changed(context);
                Object remembered = composer.rememberedValue();
                // A new ItemListBuilder is made only when state or context changed or nothing is
                // remembered yet; otherwise the previous builder instance is passed to LazyColumn
                // again.
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new ItemListBuilder(context, state);
                    composer.updateRememberedValue(remembered);
                }
                Function1 builder = (Function1) remembered;
                composer.endReplaceableGroup();
                glance.Composables.LazyColumn(fillSize, 0, builder, composer, 0);
                composer.endReplaceableGroup();
            }
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SwitchableLambda(column, state, flags, 1));
        }
    }

    public static final glance.StartActivityIntentAction buildTaskIntent(Context context, String taskId) {
        Intent intent = new Intent(context, FlowActivity.class);
        if (taskId != null) {
            intent.setData(Uri.parse("flowhandy://aufgabe/".concat(Uri.encode(taskId))));
        }
        // The action carries an empty parameter set.
        glance.ActionParameters parameters = glance.Actions.actionParametersOf(Arrays.copyOf(new glance.ActionParameterPair[0], 0));
        return new glance.StartActivityIntentAction(intent, parameters);
    }
}
