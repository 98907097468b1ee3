/*
 * Hosts the configured site in a WebView once the stored settings and the abgelehnt flag have been
 * checked. Without a usable WebView, the base address is handed to the browser instead. An offline
 * overlay sits above the WebView and starts hidden. Task links that arrive while the activity runs
 * are passed into the loaded page through JavaScript. onResume re-reads the settings: removed or
 * refused settings return to StartActivity, and changed ones rebuild the activity. The WebView is
 * paused, resumed and destroyed along with the activity.
 */
package de.valrorel.handy;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import compat.WindowStyle;

import app.core.Crypto;
import app.core.FlowWebViewClient;
import app.core.InsetsPaddingListener;
import core.RetryListener;
import app.core.Settings;
import app.core.WebBridge;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONObject;

import web.UrlBuilder;

/**
 * Zeigt flow im WebView unter der eingerichteten Adresse, mit eigenem Offline-Hinweis.
 * Ohne Einrichtung oder nach einer Ablehnung geht es zum Start.
 */
public final class FlowActivity extends Activity {
    public WebView webView;
    public TextView offlineView;
    /**
     * Set only after onCreate passes its checks. onResume compares against it and skips its checks
     * while it is null.
     */
    public Settings savedConfig;
    /**
     * Empty until onCreate takes the address from the settings.
     */
    public String baseAddress = "";

    @SuppressWarnings("deprecation")
    @Override
    public final void onBackPressed() {
        // Back first walks the WebView's history, and only leaves the activity when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE);
        Settings config;
        String adresse = prefs.getString("adresse", null);
        String handyWort;
        String schluessel;
        if (adresse != null && (handyWort = prefs.getString("handyWort", null)) != null
                && (schluessel = prefs.getString("schluessel", null)) != null) {
            String schloss = prefs.getString("schloss", null);
            config = new Settings(adresse, handyWort, schluessel,
                    schloss == null || !Crypto.idPattern.matches(schloss) ? null : schloss);
        } else {
            config = null;
        }
        // Missing settings or a set abgelehnt flag both lead to StartActivity. finish keeps this
        // activity off the back stack.
        if (config == null || prefs.getBoolean("abgelehnt", false)) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        baseAddress = config.address;
        savedConfig = config;

        WebView wv;
        try {
            // Constructing a WebView can throw. In that case the base address alone is opened with
            // a view intent, any failure of that is ignored, and the activity finishes.
            wv = new WebView(this);
        } catch (Exception e) {
            // Ohne nutzbaren WebView flow im Browser öffnen.
            try {
                Uri handoff = Uri.parse(UrlBuilder.build(baseAddress, null));
                startActivity(new Intent(Intent.ACTION_VIEW, handoff));
            } catch (Exception ignored) {
            }
            finish();
            return;
        }

        WebSettings s = wv.getSettings();
        // JavaScript and DOM storage are enabled. File and content access are disabled, and
        // multiple windows are not supported.
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        s.setSupportMultipleWindows(false);
        wv.setBackgroundColor(getColor(R.color.art_hintergrund));
        // WebBridge is exposed to the page's JavaScript as the global flowApp object. It is built
        // with the application context, not the activity.
        wv.addJavascriptInterface(new WebBridge(getApplicationContext()), "flowApp");
        wv.setWebViewClient(new FlowWebViewClient(this));
        webView = wv;

        // Offline-Hinweis über dem WebView; Tippen versucht es erneut.
        TextView offline = new TextView(this);
        offline.setText("Ohne Netz ist flow hier noch nicht geladen.\nTippen, um es noch einmal zu versuchen.");
        offline.setGravity(Gravity.CENTER);
        offline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        offline.setTextColor(getColor(R.color.tp_txt));
        offline.setBackgroundColor(getColor(R.color.art_hintergrund));
        // 28 dp converted to pixels: at a display density of 3.0 this is 84 px on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, offline.getResources().getDisplayMetrics());
        offline.setPadding(pad, pad, pad, pad);
        // The overlay starts hidden. Because it is added after the WebView in the FrameLayout, it
        // covers the WebView once shown. Its click listener gets the WebView and this activity.
        offline.setVisibility(View.GONE);
        offline.setOnClickListener(new RetryListener(wv, this));
        offlineView = offline;

        FrameLayout wrap = new FrameLayout(this);
        wrap.setBackgroundColor(getColor(R.color.art_hintergrund));
        wrap.addView(wv, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrap.addView(offlineView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(wrap);

        // Light unless the system reports night mode. An undefined night mode also counts as
        // light.
        boolean light = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES;
        // Helles Design: dunkle Symbole auf den Systemleisten.
        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the window is drawn edge to edge, and InsetsPaddingListener on the
            // wrapper handles the insets. In dark mode the bar appearance is set with 0, meaning
            // no light flags.
            WindowStyle.applyEdgeToEdge(getWindow());
            wrap.setOnApplyWindowInsetsListener(new InsetsPaddingListener());
            getWindow().setNavigationBarColor(getColor(R.color.art_hintergrund));
            WindowInsetsController c = getWindow().getInsetsController();
            if (c != null) {
                WindowStyle.setAppearance(c, light
                        ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        : 0);
            }
        } else {
            // Below API 30 only the light navigation bar flag is ORed into the existing flags; the
            // others stay as they were.
            getWindow().setNavigationBarColor(getColor(R.color.art_hintergrund));
            if (light) {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }

        Intent intent = getIntent();
        // The launching intent's data string is encoded and passed to UrlBuilder with the base
        // address, so the link that opened the activity reaches the first page load. A missing
        // intent passes null.
        wv.loadUrl(UrlBuilder.build(baseAddress,
                UrlBuilder.encode(intent != null ? intent.getDataString() : null)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this link instead of the launching one.
        setIntent(intent);
        // flowhandy://aufgabe/<aufgabe>: die Aufgabe in der geladenen Seite zeigen.
        String aufgabe = null;
        String dataString = intent.getDataString();
        URI uri = null;
        if (dataString != null) {
            try {
                uri = new URI(dataString);
            } catch (Exception e) {
                uri = null;
            }
        }
        if (uri != null && "flowhandy".equals(uri.getScheme()) && "aufgabe".equals(uri.getHost())) {
            String rawPath = uri.getRawPath();
            // substringAfter drops everything up to the first slash, and returns the whole raw
            // path if there is none. A raw path of "/a%20b" gives "a%20b", which decodes to "a b".
            // An empty result leaves aufgabe null.
            String path = StringsKt.substringAfter(rawPath == null ? "" : rawPath, "/", rawPath == null ? "" : rawPath);
            if (path.length() != 0) {
                try {
                    aufgabe = URLDecoder.decode(path, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Nothing runs for other links, or after onDestroy has cleared the WebView.
        if (aufgabe == null || webView == null) return;
        // JSONObject.quote turns the task into a quoted, escaped JavaScript string literal. The
        // window.flowZeige guard keeps the call from throwing in a page without that function, and
        // the result is discarded.
        webView.evaluateJavascript("window.flowZeige && window.flowZeige("
                + JSONObject.quote(aufgabe) + ")", null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE);
        Settings now;
        String adresse = prefs.getString("adresse", null);
        String handyWort;
        String schluessel;
        if (adresse != null && (handyWort = prefs.getString("handyWort", null)) != null
                && (schluessel = prefs.getString("schluessel", null)) != null) {
            String schloss = prefs.getString("schloss", null);
            now = new Settings(adresse, handyWort, schluessel,
                    schloss == null || !Crypto.idPattern.matches(schloss) ? null : schloss);
        } else {
            now = null;
        }
        // Only an instance that had settings reacts here. If the settings are now gone or the
        // abgelehnt flag is set, it switches to StartActivity.
        if (savedConfig != null && (now == null || prefs.getBoolean("abgelehnt", false))) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        // Einrichtung geändert (ohne Schloss verglichen): neu aufbauen.
        if (savedConfig != null) {
            // The lock is stripped from both sides with Settings.withLock before Objects.equals,
            // which also copes with now being null. recreate() runs onCreate again with the new
            // settings. The return keeps the old WebView from being resumed.
            Settings nowWithoutLock = now != null ? Settings.withLock(now, null) : null;
            if (!Objects.equals(nowWithoutLock, Settings.withLock(savedConfig, null))) {
                recreate();
                return;
            }
        }
        if (webView != null) webView.onResume();
    }

    @Override
    public final void onPause() {
        // The WebView is paused before the activity's own pause, and onResume resumes it after
        // super.onResume.
        if (webView != null) webView.onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (webView != null) webView.destroy();
        // Clearing the field lets onNewIntent, onBackPressed, onPause and onResume see that the
        // WebView is gone.
        webView = null;
        super.onDestroy();
    }
}
