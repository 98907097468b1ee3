/*
 * Two composables chosen by kind. Kind 0 is column content that branches on the inbox state: not
 * configured and invalid secret each show a label whose tap starts the activity, a ListState goes
 * to showList, and any other state throws. Other kinds draw the brand row (icon, "ASAP" label and,
 * when positive, the ListState's number) and require the state to be a ListState.
 */
package app.core;

import androidx.compose.runtime.Composer;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import de.valrorel.handy.R;

import java.util.Arrays;

public final class StatusContent implements Function3 {
    public final int kind;
    public final InboxState state;

    public StatusContent(InboxState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                glance.ColumnScope column = (glance.ColumnScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                InboxState inbox = this.state;
                if (Intrinsics.areEqual(inbox, NotConfigured.INSTANCE)) {
                    // Each branch opens its own replaceable group with a distinct key, so the
                    // composer keeps separate slots when the state type changes between
                    // recompositions.
                    composer.startReplaceableGroup(-698662136);
                    FlowScreensKt.showLabel("flow: Tippen zum Einrichten", new glance.StartActivityAction(glance.Actions.actionParametersOf(Arrays.copyOf(new glance.ActionParameterPair[0], 0))), composer, 6);
                    composer.endReplaceableGroup();
                } else if (Intrinsics.areEqual(inbox, InvalidSecret.INSTANCE)) {
                    composer.startReplaceableGroup(-698658435);
                    FlowScreensKt.showLabel("Das Geheimwort passt nicht mehr – neu einrichten", new glance.StartActivityAction(glance.Actions.actionParametersOf(Arrays.copyOf(new glance.ActionParameterPair[0], 0))), composer, 6);
                    composer.endReplaceableGroup();
                } else if (inbox instanceof ListState) {
                    composer.startReplaceableGroup(-698654199);
                    // (changed & 14) passes on the change bits the caller gave for the column
                    // scope.
                    FlowScreensKt.showList(column, (ListState) inbox, composer, (changed & 14) | 64);
                    composer.endReplaceableGroup();
                } else {
                    // The empty group is opened and closed before throwing, keeping group starts
                    // and ends balanced.
                    composer.startReplaceableGroup(-698663861);
                    composer.endReplaceableGroup();
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                glance.Composables.Image(new glance.ImageProvider(R.drawable.ic_flow_marke), "flow", new glance.WidthModifier(new glance.DimensionDp(15)).then(new glance.HeightModifier(new glance.DimensionDp(15))), 0, composer2, 48);
                glance.Composables.Spacer(new glance.WidthModifier(new glance.DimensionDp(6)), composer2, 0);
                glance.Composables.Text("ASAP", null, new glance.TextStyle(FlowScreensKt.accentColor, new glance.TextUnit(glance.Styles.sp(13)), new glance.FontWeight(700), null, 120), 0, composer2, 6, 10);
                // A non-list state throws ClassCastException here; HeaderRow constructs this kind
                // with a ListState.
                ListState listState = (ListState) this.state;
                // A zero or negative number leaves only the icon and the label.
                if (listState.number > 0) {
                    glance.Composables.Spacer(new glance.WidthModifier(new glance.DimensionDp(5)), composer2, 0);
                    glance.Composables.Text(String.valueOf(listState.number), null, new glance.TextStyle(FlowScreensKt.successColor, new glance.TextUnit(glance.Styles.sp(12)), null, null, 124), 0, composer2, 0, 10);
                }
                return Unit.INSTANCE;
        }
    }
}
