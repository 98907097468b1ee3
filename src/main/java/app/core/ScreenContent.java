package app.core;

public final class ScreenContent implements F0.e_2 {
    public final InboxState state;
    public final int flags;

    public ScreenContent(InboxState inboxState, int i) {
        this.state = inboxState;
        this.flags = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        f.r_2 composer = (f.r_2) obj;
        ((Integer) obj2).intValue();
        // The OR with 1 forces recomposition of the section on this call.
        FlowScreensKt.showSection(this.state, composer, this.flags | 1);
        return t0.i_2.a;
    }
}
