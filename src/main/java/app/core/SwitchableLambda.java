package app.core;

public final class SwitchableLambda implements F0.e_2 {
    public final Object first;
    public final Object second;
    public final int changed;
    public final int switcher;

    public SwitchableLambda(Object first, Object second, int changed, int switcher) {
        this.switcher = switcher;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object n(Object first, Object second) {
        // switcher chooses the target: 0 renders a label, any other value renders the list.
        switch (switcher) {
            case 0:
                Integer num = (Integer) second;
                num.getClass();
                // first must be the String and second the H.h_2 for case 0; wrong types throw
                // ClassCastException.
                FlowScreensKt.showLabel((String) this.first, (H.h_2) this.second, (f.r_2) first, this.changed | 1);
                return t0.i_2.a;
            default:
                ((Integer) second).intValue();
                FlowScreensKt.showList((O.h_2) this.first, (ListState) this.second, (f.r_2) first, this.changed | 1);
                return t0.i_2.a;
        }
    }
}
