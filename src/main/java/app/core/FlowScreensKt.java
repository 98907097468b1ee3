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
import java.util.List;

/**
 * Shared screen constants: each colour pair holds two packed ARGB values built by the same
 * factory, and the two labels wrap fixed keys.
 */
public abstract class FlowScreensKt {
    public static final N.a_2 accentColor = new N.a_2(a.a_2.b(4294967295L), a.a_2.b(4279771166L));
    public static final N.a_2 accentTextColor = new N.a_2(a.a_2.b(4279507994L), a.a_2.b(4293455595L));
    public static final N.a_2 warningColor = new N.a_2(a.a_2.b(4282930255L), a.a_2.b(4289377970L));
    public static final N.a_2 successColor = new N.a_2(a.a_2.b(4284706667L), a.a_2.b(4286351492L));
    public static final N.a_2 mutedColor = new N.a_2(a.a_2.b(4290129174L), a.a_2.b(4294080090L));
    public static final N.a_2 highlightColor = new N.a_2(a.a_2.b(4292600286L), a.a_2.b(4280890161L));
    public static final H.c_2 goalLabel = new H.c_2("ziel");
    public static final H.c_2 dueLabel = new H.c_2("due");

    /**
     * The flags carry which arguments the caller already knows to be stable or changed; each
     * unknown argument is asked of the composer and merged into its two-bit slot.
     */
    public static final void showLabel(final String text, final H.h_2 modifier, Composer composer, final int flags) {
        composer.startRestartGroup(-609737696);
        int i = flags;
        if ((i & 6) == 0) {
            i |= composer.changed(text) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            i |= composer.changed(modifier) ? 32 : 16;
        }
        // Nothing is redrawn when every argument is reported unchanged and the composer allows
        // skipping; the bit test covers both argument slots at once.
        if ((i & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            G.m_2 q = a.a_2.q(G.k_2.a);
            a.a_2.a(n0.f_2.r(q.d(new O.n_2(T.e_2.a)), modifier), O.c_2.e, ComposableLambdaKt.composableLambda(composer, -247734270, true, new MessageContent(0, text)), composer, 384, 0);
        }
        // The scope is null when nothing can restart this call; otherwise it records a lambda that
        // repeats the call with the same arguments.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SwitchableLambda(text, modifier, flags, 0));
        }
    }

    /**
     * Section card for any inbox state: only one argument, so the skip test checks a single
     * two-bit slot.
     */
    public static final void showSection(final InboxState state, Composer composer, final int flags) {
        composer.startRestartGroup(-1135485630);
        int i = flags;
        if ((i & 6) == 0) {
            i |= composer.changed(state) ? 4 : 2;
        }
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The modifiers are chained in order, so the size, the clip, the accent background and
            // the rounded shape wrap each other from the outside inward.
            G.m_2 background = a.a_2.q(G.k_2.a).d(new O.n_2(T.e_2.a)).d(I.c_2.a).d(new G.c_2(accentColor)).d(new I.B(new T.c_2(18)));
            O.o_2 start = f0.w_2.G(12);
            O.o_2 top = f0.w_2.G(9);
            O.o_2 end = f0.w_2.G(12);
            O.o_2 bottom = f0.w_2.G(6);
            // Zero-width paddings with a mask value of 3 leave the two unused sides open, so only
            // start, top, end and bottom add padding.
            O.o_2 left = new O.o_2(0.0F, 3);
            O.o_2 right = new O.o_2(0.0F, 3);
            e0.L_2.a(background.d(new O.p_2(left, start, top, right, end, bottom)), 0, 0, ComposableLambdaKt.composableLambda(composer, -1588051828, true, new StatusContent(state, 0)), composer, 3072);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenContent(state, flags));
        }
    }

    /**
     * Shows the header row, then either a single tappable message when there are no rows or a
     * lazily built list.
     */
    public static final void showList(final O.h_2 modifier, final ListState state, Composer composer, final int flags) {
        composer.startRestartGroup(-142950312);
        int i = flags;
        if ((i & 6) == 0) {
            i |= composer.changed(modifier) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            i |= composer.changed(state) ? 32 : 16;
        }
        if ((i & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = (Context) composer.consume(G.g_2.b);
            n0.f_2.c(f0.w_2.B(a.a_2.q(G.k_2.a), 0.0F, 0.0F, 2, 7), 0, 1, ComposableLambdaKt.composableLambda(composer, -1897928076, true, new HeaderRow(context, state)), composer, 3072);
            // Both branches open a group with a distinct key, so switching between empty and
            // filled is seen as a structural change and not a reuse.
            if (((List) state.rows).isEmpty()) {
                composer.startReplaceableGroup(99585281);
                modifier.getClass();
                // With no rows, tapping the message opens the activity without a task address.
                a.a_2.a(n0.f_2.r(a.a_2.q(new O.n_2(T.d_2.a)), buildTaskIntent(context, null)), O.c_2.d, ComposableLambdaKt.composableLambda(composer, 850862655, true, new MessageContent(1, state)), composer, 384, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(99976780);
                modifier.getClass();
                G.m_2 q = a.a_2.q(new O.n_2(T.d_2.a));
                composer.startReplaceableGroup(695963820);
                // The item builder is rebuilt only when the state or the context changes;
                // otherwise the remembered instance is reused across redraws.
                boolean changed = composer.changed(state) | composer.changed(context);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new ItemListBuilder(context, state);
                    composer.updateRememberedValue(remembered);
                }
                Function1 builder = (Function1) remembered;
                composer.endReplaceableGroup();
                n0.f_2.b(q, 0, builder, composer, 0);
                composer.endReplaceableGroup();
            }
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SwitchableLambda(modifier, state, flags, 1));
        }
    }

    /**
     * A null task id gives a plain launch intent with no data; otherwise the data address ends in
     * the passed id after it goes through the conversion helper.
     */
    public static final J.f_2 buildTaskIntent(Context context, String taskId) {
        Intent intent = new Intent(context, FlowActivity.class);
        if (taskId != null) {
            intent.setData(Uri.parse("flowhandy://aufgabe/".concat(Uri.encode(taskId))));
        }
        H.f_2 parameters = a.a_2.G(Arrays.copyOf(new H.d_2[0], 0));
        return new J.f_2(intent, parameters);
    }
}
