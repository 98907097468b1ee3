package app.core;

public final class TaskCheckButton implements F0.e_2 {
    public final boolean checked;
    public final ReminderRow task;

    public TaskCheckButton(ReminderRow reminderRow, boolean z) {
        this.checked = z;
        this.task = reminderRow;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        f.r_2 composer = (f.r_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.r()) {
            composer.G();
        } else {
            boolean z = this.checked;
            // Icon and accessibility text depend on the check state, e.g. "Abhaken: Milch" when
            // not yet done.
            f0.w_2.a(new G.a_2(z ? 2131099700 : 2131099699), (z ? "Zurücknehmen: " : "Abhaken: ").concat(this.task.text), new O.u_2(new T.c_2(19)).d(new O.n_2(new T.c_2(19))), 0, composer, 0);
        }
        return t0.i_2.a;
    }
}
