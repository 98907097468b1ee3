package core;

import android.view.View;
import android.webkit.WebView;

import de.valrorel.handy.FlowActivity;

/**
 * Tap on the offline notice: hide it and load the page again.
 */
public final class RetryListener implements View.OnClickListener {
    public final WebView webView;
    public final FlowActivity activity;

    public RetryListener(WebView webView, FlowActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The notice is hidden at once, and reload then loads the WebView's current page again.
        this.activity.offlineView.setVisibility(View.GONE);
        this.webView.reload();
    }
}
