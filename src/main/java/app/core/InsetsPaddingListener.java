package app.core;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import de.valrorel.handy.FlowActivity;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        int i = FlowActivity.DEFAULT_VALUE;
        G0.j_2.e(v, "v");
        G0.j_2.e(windowInsets, "insets");
        // Pads for system bars, keyboard and display cutout together, so content clears whichever
        // of them is largest on each side.
        Insets insets = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime() | WindowInsets.Type.displayCutout());
        G0.j_2.d(insets, "getInsets(...)");
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // Returning CONSUMED stops the insets reaching child views, so they are not padded a
        // second time.
        return WindowInsets.CONSUMED;
    }
}
