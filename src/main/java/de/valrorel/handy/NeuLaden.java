package de.valrorel.handy;

import H.f_2;

import J.a_2;
import J.b_2;

import android.content.Context;

import app.core.AppConstants;

import app.work.helpers.A_2;
import app.work.helpers.z_2;

import f0.u_2;

import t0.i_2;

public final class NeuLaden implements a_2 {
    @Override
    public final Object a(Context context, f_2 actionParameters, b_2 $completion) {
        // One-off request for AbrufWorker with AppConstants.workOption. The action returns without
        // waiting for the work to run.
        A_2 request = new z_2(AbrufWorker.class).d(AppConstants.workOption).a();
        // Abruf als eindeutige Arbeit "abruf-jetzt" einreihen
        u_2.J(context).q("abruf-jetzt", 1, request);
        return i_2.a;
    }
}
