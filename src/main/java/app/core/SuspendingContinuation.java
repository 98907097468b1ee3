/*
 * Coroutine frame for AppWidgetUpdater.provideContent: when resumed, it stores the result, sets
 * the sign bit of label and calls provideContent again with itself, so the function can tell it is
 * resuming and continue from the saved label.
 */
package app.core;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppWidgetUpdater owner;

    public SuspendingContinuation(AppWidgetUpdater appWidgetUpdater, Continuation completion) {
        super(completion);
        this.owner = appWidgetUpdater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        this.owner.provideContent(null, this);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
