package app.core;

import android.content.Context;

import java.util.Iterator;

/**
 * Holds the app context, the iterator and the current item across suspensions, so the loop
 * continues where it stopped.
 */
public final class IterationContinuation extends z0.c_2 {
    public Context appContext;
    public Iterator items;
    public I.d_2 current;
    public Object result;
    public int label;
    public final ZettelWidgetController controller;

    public IterationContinuation(ZettelWidgetController controller, z0.c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed.
        this.label |= 0x80000000;
        // Resuming passes null for the first argument; the values it needs are kept in these
        // fields.
        return this.controller.b(null, this);
    }
}
