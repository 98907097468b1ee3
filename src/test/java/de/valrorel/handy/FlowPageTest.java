package de.valrorel.handy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.core.FlowWebViewClient;
import app.core.WebBridge;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlowPageTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flow", 0);
    private final String adresse = "https://localhost:8443";

    /**
     * commit() writes synchronously, so the activity sees all three settings as soon as it is
     * built.
     */
    @Before
    public void setUp() {
        prefs.edit().putString("adresse", adresse).putString("handyWort", "h").putString("schluessel", "k").commit();
    }

    @Test
    public void showsFlowWithBridgeOfflineNoticeAndLinks() {
        ActivityController<FlowActivity> c = FlowTestSupport.open(FlowActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("flowhandy://aufgabe/a-7")));
        FlowActivity a = c.get();
        WebView wv = a.webView;
        ShadowWebView web = shadowOf(wv);
        assertEquals(adresse + "/?aufgabe=a-7", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("flowApp") instanceof WebBridge);

        // Only a failed main frame shows the notice; a tap hides it and reloads.
        FlowWebViewClient client = (FlowWebViewClient) web.getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -6; }
            public CharSequence getDescription() { return "offline"; }
        };
        // A failed subresource, here an image that is not the main frame, leaves the notice
        // hidden.
        client.onReceivedError(wv, request(adresse + "/bild.png", false), error);
        assertEquals(View.GONE, a.offlineView.getVisibility());
        client.onReceivedError(wv, request(adresse + "/", true), error);
        assertEquals(View.VISIBLE, a.offlineView.getVisibility());
        assertEquals("Ohne Netz ist flow hier noch nicht geladen.\nTippen, um es noch einmal zu versuchen.",
                a.offlineView.getText().toString());
        a.offlineView.performClick();
        assertEquals(View.GONE, a.offlineView.getVisibility());
        // One tap must cause exactly one reload.
        assertEquals(1, web.getReloadInvocations());

        // Same origin stays; /app/ and other origins go to the browser.
        assertFalse(client.shouldOverrideUrlLoading(wv, request(adresse + "/liste?x=1", true)));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The http variant differs only in scheme and port 8444 only in port, so both count as
        // other origins. /app/ leaves the page even on the same origin. Each URL must be claimed
        // and must start a browsable VIEW intent with exactly that URL.
        for (String url : new String[] {adresse + "/app/a.apk", "https://example.org/", adresse.replace("https", "http"),
                "https://localhost:8444"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(wv, request(url, true)));
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
            assertEquals(url, view.getDataString());
        }

        // A later task link shows that task in the loaded page.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("flowhandy://aufgabe/b%20%22c")));
        assertEquals("window.flowZeige && window.flowZeige(\"b \\\"c\")", web.getLastEvaluatedJavascript());
        assertEquals(adresse + "/?aufgabe=a-7", web.getLastLoadedUrl());

        // Back goes back in the page, then leaves.
        web.pushEntryToHistory(adresse + "/");
        web.pushEntryToHistory(adresse + "/liste");
        a.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void goesToStartWithoutSetupOrWhenRefused() {
        // Refused while the page is open: back to the start once it shows again.
        ActivityController<FlowActivity> open = Robolectric.buildActivity(FlowActivity.class).setup();
        // The refusal is stored after the screen is already open. Pausing and resuming makes the
        // screen check again.
        prefs.edit().putBoolean("abgelehnt", true).commit();
        assertStart(open.pause().resume().get());
        // A refused or missing setup finishes the screen before any WebView is created.
        assertNull(assertStart(Robolectric.buildActivity(FlowActivity.class).setup().get()).webView);
        // Removing only "schluessel" is enough to count as not set up.
        prefs.edit().putBoolean("abgelehnt", false).remove("schluessel").commit();
        assertNull(assertStart(Robolectric.buildActivity(FlowActivity.class).setup().get()).webView);
    }

    private static FlowActivity assertStart(FlowActivity a) {
        assertTrue(a.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return a;
    }

    /**
     * Every request is a GET with a gesture. Only the URL and the main-frame flag vary.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
