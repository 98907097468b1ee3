/*
 * Keeps a container's padding at fixed base values plus the current system bar and display cutout
 * insets.
 */
package app.core;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    public final LinearLayout container;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public PaddingInsetsListener(LinearLayout container, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.container = container;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Insets of both types are merged into one value per side.
        Insets insets = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
        // The base values come from the constructor, not from the current padding, so repeated
        // inset passes do not stack. A base top of 16 with a 24 inset gives 40 every time, never
        // 64.
        this.container.setPadding(this.paddingLeft + insets.left, this.paddingTop + insets.top, this.paddingRight + insets.right, this.paddingBottom + insets.bottom);
        // The insets are returned unchanged rather than consumed.
        return windowInsets;
    }
}
