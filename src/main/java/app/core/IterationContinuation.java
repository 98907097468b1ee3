/*
 * Holds the locals of ZettelWidgetController.updateAll across suspensions: app context, remaining
 * iterator, current GlanceId and state label. Resuming goes back into updateAll so the loop
 * continues where it stopped.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

import java.util.Iterator;

public final class IterationContinuation extends ContinuationImpl {
    public Context appContext;
    public Iterator items;
    public glance.GlanceId current;
    public Object result;
    public int label;
    public final ZettelWidgetController controller;

    public IterationContinuation(ZettelWidgetController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed.
        this.label |= 0x80000000;
        // The first argument is passed as null; the resumed call takes its state from this
        // continuation.
        return this.controller.updateAll(null, this);
    }
}
