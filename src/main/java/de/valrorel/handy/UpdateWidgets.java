package de.valrorel.handy;

import android.content.Context;

import app.core.AppWidgetUpdater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Update: record this receiver (in a job of the scope), then update each widget. */
public final class UpdateWidgets extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public int index;
    public Object scope;
    public final HeuteWidgetReceiver receiver;
    public final Context context;
    public final int[] ids;

    public UpdateWidgets(HeuteWidgetReceiver receiver, Context context, int[] ids, Continuation continuation) {
        super(2, continuation);
        this.receiver = receiver;
        this.context = context;
        this.ids = ids;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UpdateWidgets block = new UpdateWidgets(this.receiver, this.context, this.ids, continuation);
        // The scope is kept from create so that case 0 can hand it to launch.
        block.scope = value;
        return block;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateWidgets) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // This is called once before the loop, so recording starts before any widget
                // update.
                HeuteWidgetReceiver.launch(this.receiver, (CoroutineScope) this.scope, this.context);
                // The index lives in a field, so a resume continues with the next id instead of
                // starting over.
                this.index = 0;
                break;
            case 1:
                // Resumed after the update of ids[index].
                ResultKt.throwOnFailure(result);
                this.index++;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (this.index < this.ids.length) {
            // label must be 1 before the call, so that a suspended update resumes in case 1.
            this.label = 1;
            if (AppWidgetUpdater.Companion.update(this.receiver.widget, this.context, this.ids[this.index], this) == suspended) {
                return suspended;
            }
            // The update finished without suspending, so the loop goes straight to the next id; an
            // empty ids array updates nothing.
            this.index++;
        }
        return Unit.INSTANCE;
    }
}
