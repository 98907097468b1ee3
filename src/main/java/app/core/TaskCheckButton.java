/*
 * Draws the 19dp check icon for a reminder row: the done image when checked, the open one
 * otherwise. Its content description pairs an action word with the task text, and the drawing is
 * skipped when nothing changed and the composer is skipping.
 */
package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import de.valrorel.handy.R;

public final class TaskCheckButton implements Function2 {
    public final boolean checked;
    public final ReminderRow task;

    public TaskCheckButton(ReminderRow task, boolean checked) {
        this.checked = checked;
        this.task = task;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // For checked false and text "Milch" the description becomes "Abhaken: Milch"; for
            // checked true it becomes "Zurücknehmen: Milch".
            glance.Composables.Image(new glance.ImageProvider(this.checked ? R.drawable.ic_haken_erledigt : R.drawable.ic_haken_offen), (this.checked ? "Zurücknehmen: " : "Abhaken: ").concat(this.task.text), new glance.WidthModifier(new glance.DimensionDp(19)).then(new glance.HeightModifier(new glance.DimensionDp(19))), 0, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
