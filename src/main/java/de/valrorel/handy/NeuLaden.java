package de.valrorel.handy;

import glance.ActionParameters;

import glance.ActionCallback;
import kotlin.coroutines.Continuation;

import android.content.Context;

import app.core.AppConstants;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.Unit;

public final class NeuLaden implements ActionCallback {
    @Override
    public final Object onAction(Context context, ActionParameters actionParameters, Continuation $completion) {
        // One-off request for AbrufWorker with AppConstants.networkConstraints. The action returns
        // without waiting for the work to run.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AbrufWorker.class).setConstraints(AppConstants.networkConstraints).build();
        // Abruf als eindeutige Arbeit "abruf-jetzt" einreihen
        WorkManager.getInstance(context).enqueueUniqueWork("abruf-jetzt", ExistingWorkPolicy.REPLACE, request);
        return Unit.INSTANCE;
    }
}
