package app.core;

import de.valrorel.handy.AbrufWorker;

/**
 * Keeps the worker's suspended state; h resumes by calling back into the worker.
 */
public final class FetchContinuation extends z0.c_2 {
    public Object input;
    public Object result;
    public int label;
    public final AbrufWorker worker;

    public FetchContinuation(AbrufWorker worker, z0.c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed.
        this.label |= 0x80000000;
        return this.worker.c(this);
    }
}
