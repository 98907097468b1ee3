package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.valrorel.handy.AbrufWorker;

/**
 * Keeps the worker's suspended state; invokeSuspend resumes by calling back into the worker.
 */
public final class FetchContinuation extends ContinuationImpl {
    public Object input;
    public Object result;
    public int label;
    public final AbrufWorker worker;

    public FetchContinuation(AbrufWorker worker, Continuation continuation) {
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
