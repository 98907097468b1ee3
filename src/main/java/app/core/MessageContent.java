/*
 * Two text composables chosen by kind: kind 0 shows payload as a string in the warning color, and
 * every other kind treats payload as a ListState and shows an empty-list message. Both use 14sp
 * text.
 */
package app.core;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MessageContent implements Function2 {
    public final int kind;
    public final Object payload;

    public MessageContent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Bits 0–1 equal to 2 mean the caller reported no change, so while the composer is
                // skipping the previous output is reused.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    glance.Composables.Text((String) this.payload, null, new glance.TextStyle(FlowScreensKt.warningColor, new glance.TextUnit(glance.Styles.sp(14)), null, null, 124), 0, composer, 0, 10);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                if ((changed2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // A null status means no data has arrived yet and gets the setup hint; a
                    // non-null status with no rows gets the nothing-due-today message.
                    glance.Composables.Text(((ListState) this.payload).status == null ? "Noch nichts da. flow am PC muss einmal laufen." : "Für heute steht nichts an.", null, new glance.TextStyle(FlowScreensKt.successColor, new glance.TextUnit(glance.Styles.sp(14)), null, null, 124), 0, composer2, 0, 10);
                }
                return Unit.INSTANCE;
        }
    }
}
