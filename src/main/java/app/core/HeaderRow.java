package app.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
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
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        O.r_2 row = (O.r_2) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(row, "$this$Row");
        // A null task id opens the app without a task selected.
        G.m_2 modifier = n0.f_2.r(new O.u_2(T.d_2.a), FlowScreensKt.buildTaskIntent(this.context, null));
        ListState listState = this.state;
        n0.f_2.c(modifier, 0, 1, ComposableLambdaKt.composableLambda(composer, -517487728, true, new StatusContent(listState, 1)), composer, 3072);
        int i = listState.waiting;
        boolean z = i > 0;
        String status = listState.status;
        // Text up to "heute " is dropped; a status without that marker passes through unchanged.
        String today = status != null ? StringsKt.substringAfter(status, "heute ", status) : null;
        // Null parts are left out, e.g. "3 wartet · 5 offen" or just one part, and if both are
        // null the refresh link is hidden.
        String joined = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{z ? i + " wartet" : null, today}), " · ", "", "", -1, "...", null);
        if (joined.length() > 0) {
            G.m_2 padded = f0.w_2.B(G.k_2.a, 8, 0.0f, 0.0f, 14);
            // Tapping the summary triggers NeuLaden to reload the data.
            G.m_2 clickable = n0.f_2.r(padded, new J.e_2(NeuLaden.class, a.a_2.G(Arrays.copyOf(new H.d_2[0], 0))));
            e0.L_2.e(joined.concat(" ↻"), clickable, new S.g_2(FlowScreensKt.successColor, new r.c_2(f0.w_2.u(11)), null, null, 124), 0, composer, 0, 8);
        }
        return Unit.INSTANCE;
    }
}
