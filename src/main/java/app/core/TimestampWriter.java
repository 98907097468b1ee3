package app.core;

public final class TimestampWriter extends z0.h_2 implements F0.e_2 {
    public Object editor;

    public TimestampWriter(int arity, x0.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final x0.d_2 a(Object obj, x0.d_2 continuation) {
        TimestampWriter timestampWriter = new TimestampWriter(2, continuation);
        timestampWriter.editor = obj;
        return timestampWriter;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        return ((TimestampWriter) a((F.b_2) obj, (x0.d_2) obj2)).h(t0.i_2.a);
    }

    /**
     * Works on a mutable copy of the preferences and stamps the last update in wall-clock
     * milliseconds; the caller stores the returned copy.
     */
    @Override
    public final Object h(Object obj) {
        n0.f_2.R(obj);
        F.b_2 preferences = ((F.b_2) this.editor).c();
        F.e_2 key = WidgetKeys.lastUpdate;
        long currentTimeMillis = System.currentTimeMillis();
        G0.j_2.e(key, "key");
        preferences.b(key, new Long(currentTimeMillis));
        return preferences;
    }
}
