package app.core;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.valrorel.handy.WidgetWorker;

/**
 * Resumes the widget worker; the high label bit marks the resume.
 */
public final class WidgetWorkerContinuation extends ContinuationImpl {
    /** The widgets still to be stamped, kept across suspensions. */
    public Iterator ids;
    public Object result;
    public int label;
    public final WidgetWorker worker;

    public WidgetWorkerContinuation(WidgetWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed.
        this.label |= 0x80000000;
        return this.worker.doWork(this);
    }
}
