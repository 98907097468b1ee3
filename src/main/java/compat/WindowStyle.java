package compat;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30 window calls, kept apart so older devices never load them.
 */
public final class WindowStyle {
    public static void applyEdgeToEdge(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setAppearance(WindowInsetsController controller, int flags) {
        // The mask limits the change to the two light-bar bits. Bits in the mask but unset in
        // flags are cleared.
        controller.setSystemBarsAppearance(flags, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
