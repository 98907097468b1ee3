package de.valrorel.handy;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.core.AppWidgetUpdater;
import app.core.TimestampWriter;
import app.core.WidgetWorkerContinuation;
import app.core.ZettelWidgetController;

import glance.GlanceIdLookup;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import state.PreferencesState;
import state.GlanceState;

import util.GlanceIds;

/**
 * Stamps every ASAP widget's state with the time, so its content is worked out anew, then
 * redraws them all.
 */
public final class WidgetWorker extends CoroutineWorker {
    public WidgetWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Object doWork(Continuation continuation) {
        WidgetWorkerContinuation cont;
        // The sign bit of label marks a resumption of this same call. It is cleared before the
        // switch, otherwise no case would match.
        if (continuation instanceof WidgetWorkerContinuation && (((WidgetWorkerContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (WidgetWorkerContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new WidgetWorkerContinuation(this, continuation);
        }
        Object result = cont.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Context context = getApplicationContext();
        // label says where to pick up: 0 starts, 1 resumes after the id lookup, 2 resumes inside
        // the loop, 3 resumes after the redraw. throwOnFailure rethrows a failure handed back on
        // resume.
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.label = 1;
                result = new GlanceIdLookup(context).getGlanceIds(AppWidgetUpdater.class, cont);
                if (result == suspended) {
                    return suspended;
                }
                // The iterator lives in cont, so after a suspension in the loop the remaining
                // widgets go on from where it stopped.
                cont.ids = ((List) result).iterator();
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                cont.ids = ((List) result).iterator();
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                break;
            case 3:
                ResultKt.throwOnFailure(result);
                return ListenableWorker.Result.success();
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (cont.ids.hasNext()) {
            glance.GlanceId id = (glance.GlanceId) cont.ids.next();
            cont.label = 2;
            // Every widget is stamped before any redraw, so updateAll sees the new time in each.
            if (GlanceState.INSTANCE.updateValue(context, PreferencesState.INSTANCE, GlanceIds.INSTANCE.keyOf(id.getAppWidgetId()),
                    new TimestampWriter(2, null), cont) == suspended) {
                return suspended;
            }
        }
        cont.label = 3;
        if (ZettelWidgetController.INSTANCE.updateAll(context, cont) == suspended) {
            return suspended;
        }
        return ListenableWorker.Result.success();
    }
}
