package app.core;

public final class SuspendingContinuation extends z0.c_2 {
    public Object result;
    public int label;
    public final AppWidgetUpdater owner;

    public SuspendingContinuation(AppWidgetUpdater appWidgetUpdater, z0.c_2 completion) {
        super(completion);
        this.owner = appWidgetUpdater;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        // Setting the high bit marks this continuation as resumed, so provideContent continues at
        // label rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        this.owner.provideContent(null, this);
        return y0.a_2.COROUTINE_SUSPENDED;
    }
}
