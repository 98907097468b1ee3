package de.valrorel.handy;

import android.content.Context;

import app.core.AppWidgetUpdater;

import glance.GlanceIdLookup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Records this receiver as the one showing AppWidgetUpdater, for GlanceIdLookup. */
public final class RecordReceiver extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Context context;
    public final HeuteWidgetReceiver receiver;

    public RecordReceiver(Context context, HeuteWidgetReceiver receiver, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.receiver = receiver;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecordReceiver(this.context, this.receiver, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecordReceiver) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the call, so a suspended updateReceiver resumes in case 1.
                this.label = 1;
                if (new GlanceIdLookup(this.context).updateReceiver(this.receiver, AppWidgetUpdater.class, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failure of updateReceiver is thrown here and ends the coroutine; otherwise it
                // returns Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
