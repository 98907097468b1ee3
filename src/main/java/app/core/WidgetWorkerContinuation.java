package app.core;

import de.valrorel.handy.WidgetWorker;

/**
 * Resumes the widget worker; the high label bit marks the resume.
 */
public final class WidgetWorkerContinuation extends z0.c_2 {
    public Object result;
    public int label;
    public final WidgetWorker worker;

    public WidgetWorkerContinuation(WidgetWorker worker, z0.c_2 continuation) {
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
