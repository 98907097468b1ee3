package de.valrorel.handy;

import android.content.Context;

import glance.ActionRunner;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** A callback click arrived: run the clicked action. */
public final class RunClickedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final HeuteWidgetReceiver receiver;
    public final Context context;
    public final int appWidgetId;
    public final String actionKey;

    public RunClickedAction(HeuteWidgetReceiver receiver, Context context, int appWidgetId, String actionKey, Continuation continuation) {
        super(2, continuation);
        this.receiver = receiver;
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.actionKey = actionKey;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RunClickedAction(this.receiver, this.context, this.appWidgetId, this.actionKey, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RunClickedAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the call, so a suspended run resumes in case 1 with its
                // result.
                this.label = 1;
                if (ActionRunner.INSTANCE.run(this.context, this.appWidgetId, this.actionKey, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failure of the action is thrown here and ends the coroutine; otherwise it
                // returns Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
