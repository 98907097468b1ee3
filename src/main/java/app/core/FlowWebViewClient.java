/*
 * Ties a WebView's page lifecycle to its FlowActivity: it hides the activity's offline view when a
 * page starts, shows it when a main-frame load fails, rebuilds the activity when the renderer
 * process dies, and decides which links stay inside the WebView. It reads offlineView, webView and
 * baseAddress from the activity and writes webView back to null when the crashed view is the
 * current one. The activity must assign offlineView before any page event arrives.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.valrorel.handy.FlowActivity;

import java.net.URI;

public final class FlowWebViewClient extends WebViewClient {
    public final FlowActivity activity;

    public FlowWebViewClient(FlowActivity flowActivity) {
        this.activity = flowActivity;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        View view = this.activity.offlineView;
        // An unassigned offlineView throws the uninitialized-property exception here instead of a
        // plain null pointer failure.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ohneNetz");
            throw null;
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame failures show the offline view; a failing subresource such as an image
        // leaves the page as it is.
        if (webResourceRequest.isForMainFrame()) {
            View view = this.activity.offlineView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ohneNetz");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The dead view is detached and destroyed before recreate(), so the recreated activity
        // builds its own WebView; returning true tells the framework the crash was handled.
        ViewParent parent = webView.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(webView);
        }
        webView.destroy();
        FlowActivity flowActivity = this.activity;
        // The field is cleared only when it still points at this view, so the activity keeps no
        // destroyed WebView.
        if (flowActivity.webView == webView) {
            flowActivity.webView = null;
        }
        flowActivity.recreate();
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        FlowActivity flowActivity = this.activity;
        String base = flowActivity.baseAddress;
        String uri = webResourceRequest.getUrl().toString();
        // Same scheme, host and port outside /app/ stays in the WebView; everything else goes to the browser
        boolean stayInView = false;
        URI baseUri = null;
        URI targetUri = null;
        try {
            baseUri = new URI(base);
            targetUri = new URI(uri);
        } catch (Exception unused) {
        }
        if (targetUri != null && Intrinsics.areEqual(targetUri.getScheme(), baseUri.getScheme()) && targetUri.getHost() != null
                && Intrinsics.areEqual(targetUri.getHost(), baseUri.getHost()) && targetUri.getPort() == baseUri.getPort()) {
            String rawPath = targetUri.getRawPath();
            stayInView = !(rawPath == null ? "" : rawPath).startsWith("/app/");
        }
        if (stayInView) {
            return false;
        }
        // External subframe navigations are blocked without opening anything; a failing browser
        // start, such as no app handling the intent, is swallowed and the tap does nothing.
        if (webResourceRequest.isForMainFrame()) {
            try {
                flowActivity.startActivity(new Intent(Intent.ACTION_VIEW, webResourceRequest.getUrl()).addCategory(Intent.CATEGORY_BROWSABLE));
            } catch (Exception unused) {
            }
        }
        return true;
    }
}
