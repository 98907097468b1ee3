package de.valrorel.handy;

import android.content.Context;
import android.os.Bundle;

import app.core.AppWidgetUpdater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Widget options changed: update that widget. */
public final class UpdateOnOptionsChange extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final HeuteWidgetReceiver receiver;
    public final Context context;
    public final int id;
    public final Bundle options;

    public UpdateOnOptionsChange(HeuteWidgetReceiver receiver, Context context, int id, Bundle options, Continuation continuation) {
        super(2, continuation);
        this.receiver = receiver;
        this.context = context;
        this.id = id;
        this.options = options;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdateOnOptionsChange(this.receiver, this.context, this.id, this.options, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateOnOptionsChange) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the call, so a suspended update resumes in case 1 with its
                // result.
                this.label = 1;
                if (AppWidgetUpdater.Companion.update(this.receiver.widget, this.context, this.id, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failure of the update is thrown here and ends the coroutine; otherwise it
                // returns Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
