package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import de.valrorel.handy.R;

public final class TaskCheckButton implements Function2 {
    public final boolean checked;
    public final ReminderRow task;

    public TaskCheckButton(ReminderRow reminderRow, boolean z) {
        this.checked = z;
        this.task = reminderRow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean z = this.checked;
            // Icon and accessibility text depend on the check state, e.g. "Abhaken: Milch" when
            // not yet done.
            glance.Composables.Image(new glance.ImageProvider(z ? R.drawable.ic_haken_erledigt : R.drawable.ic_haken_offen), (z ? "Zurücknehmen: " : "Abhaken: ").concat(this.task.text), new glance.WidthModifier(new glance.DimensionDp(19)).then(new glance.HeightModifier(new glance.DimensionDp(19))), 0, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
