package de.valrorel.handy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import flow.FlowServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the flow stand-in, trusted by the test (never by the app), the setup
 * through its link, and letting queued work run on Robolectric's clock.
 */
public final class FlowTestSupport {
    public static FlowServer startServer(String transcriptJson) throws IOException {
        Path file = Files.createTempFile("abschrift", ".json");
        Files.write(file, transcriptJson.getBytes(StandardCharsets.UTF_8));
        FlowServer server = FlowServer.start(0, file);
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "localhost".equals(host));
        return server;
    }

    /** Opens the screen that the manifest routes this intent to, as the system does. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // The test fails if the manifest routes the intent to another screen. If nothing resolves,
        // resolveActivity returns null and this line throws.
        String routed = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(screen.getName(), routed);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Opens the setup link as a scanned QR code does. */
    public static EinrichtenActivity setUp(String link) {
        return open(EinrichtenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
    }

    /** Runs the main looper (and with it the queued work) for that long. */
    public static void runFor(Duration duration) {
        // Work delayed beyond this duration does not run, for example a delay of one hour under a
        // 15-minute run.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
