package de.valrorel.handy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import flow.FlowServer;

import java.nio.file.Paths;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the launcher activity (with -Dserver then the flow stand-in's
 * setup link, then -Dlink) and prints what each screen that opens shows. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Either system property may be absent: without -Dserver only the launcher screen is shown,
     * and without -Dlink no further link is followed.
     */
    @Test
    public void start() throws Exception {
        String link = System.getProperty("link");
        String transcript = System.getProperty("server");
        String setupLink = null;
        if (transcript != null) {
            FlowServer server = FlowServer.start(0, Paths.get(transcript));
            // Nur dieses Startwerkzeug vertraut dem selbstsignierten Zertifikat des Stand-ins.
            HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
            // This is the JVM-wide default for every later HttpsURLConnection in this run, and it
            // accepts the host name "localhost" only.
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "localhost".equals(host));
            System.out.println("flow-Stand-in: " + server.setupLink());
            setupLink = server.setupLink();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.valrorel.handy");
        follow(launch);
        // The launcher is followed before the setup link, so the first screen printed shows the
        // state before setup.
        if (setupLink != null) {
            follow(new Intent(Intent.ACTION_VIEW, Uri.parse(setupLink)));
            // Die angestoßene Arbeit (Abruf der Abschrift) laufen lassen.
            ShadowLooper.idleMainLooper();
            // Only whether a transcript was stored is printed, not its content.
            System.out.println("Abschrift geholt: " + (RuntimeEnvironment.getApplication()
                    .getSharedPreferences("flow", 0).getString("abschrift", null) != null));
        }
        if (link != null) {
            follow(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    private static void follow(Intent intent) throws Exception {
        // Each screen's next started activity becomes the next intent. At most 5 screens are
        // followed, so screens that keep forwarding cannot loop for ever.
        for (int i = 0; intent != null && i < 5; i++) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("== Kein Bildschirm für " + intent);
                return;
            }
            // The class comes from manifest routing. asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + type.getSimpleName() + (intent.getData() != null ? " (" + intent.getData() + ")" : ""));
            // A screen that finishes at once, for example by forwarding, prints only its header
            // line.
            if (!activity.isFinishing()) {
                print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Views that are not VISIBLE are skipped together with all their children. Button and EditText
     * extend TextView, and WebView extends ViewGroup, so they must be tested before those two
     * types.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "[Seite] " + ((WebView) view).getUrl());
        } else if (view instanceof Button) {
            System.out.println(indent + "[" + ((Button) view).getText() + "]");
        } else if (view instanceof EditText) {
            System.out.println(indent + "[Eingabe: " + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
