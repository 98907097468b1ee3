/*
 * Continuation handed to ZettelWorker.doWork. Besides the latest result, it has fields for a state
 * value, settings, a task store, a zettel id and a zettel text, which doWork can keep across
 * resumptions.
 */
package app.core;

import store.TaskStore;

import de.valrorel.handy.ZettelWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZettelWorkerContinuation extends ContinuationImpl {
    public Object settings;
    public final ZettelWorker worker;
    public int state;
    public TaskStore taskStore;
    public String zettelId;
    public String zettelText;
    public Object result;

    public ZettelWorkerContinuation(ZettelWorker zettelWorker, Continuation continuation) {
        super(continuation);
        this.worker = zettelWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state while keeping its lower bits, then re-enters doWork with this
        // object, which reads them.
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
