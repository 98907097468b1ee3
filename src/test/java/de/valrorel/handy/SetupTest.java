package de.valrorel.handy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import flow.FlowServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /**
     * T has 43 characters. badLinksFail shows that one character fewer in "h" is rejected.
     */
    private static final String T = "A".repeat(43), STEPS = "1. In flow am PC unten auf „Handy“, dann „QR-Code fürs Handy“.\n"
            + "2. Den Code mit der Kamera scannen. Die flow-Seite öffnet sich im Browser.\n3. Dort ganz unten auf „App einrichten“ tippen.";
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("flow", 0);
    private FlowServer server;
    private String address;

    private void start() throws Exception {
        // The path is relative to the working directory of the test run.
        server = FlowTestSupport.startServer(Files.readString(Paths.get("stubs/flow/abschrift.json")));
        address = "https://localhost:" + server.port();
    }

    @After
    public void stop() {
        // Only tests that call start() have a server to stop.
        if (server != null) server.stop();
    }

    /**
     * Visibility is not checked, and Buttons count as TextViews.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    private String p(String key) {
        return prefs.getString(key, null);
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static List<WorkInfo.State> states(WorkManager wm, String name) {
        List<WorkInfo.State> out = new ArrayList<>();
        for (WorkInfo i : wm.getWorkInfosForUniqueWork(name)) out.add(i.getState());
        return out;
    }

    /** The start screen as the launcher opens it. */
    private static StartActivity launch() {
        return FlowTestSupport.open(StartActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("de.valrorel.handy")).get();
    }

    private static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void startScreen() {
        StartActivity a = launch();
        // When not set up, the screen shows the steps, and "Fertig" closes it.
        assertEquals(List.of("flow", "Noch nicht eingerichtet.", STEPS, "Fertig"), texts(a));
        click(a, "Fertig");
        assertTrue(a.isFinishing());

        // All three values present count as set up, so the start screen forwards to the flow
        // screen.
        prefs.edit().putString("adresse", "https://localhost").putString("handyWort", T).putString("schluessel", T).commit();
        a = launch();
        assertEquals(FlowActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        // A refusal keeps the start screen even though settings exist.
        prefs.edit().putBoolean("abgelehnt", true).commit();
        a = launch();
        assertEquals(List.of("flow", "Das Geheimwort passt nicht mehr.", STEPS, "Fertig"), texts(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void goodLinkSavesAndResends() throws Exception {
        start();
        // Offline first, so the fetch cannot clear "abgelehnt" itself.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WorkManager wm = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // With a delay of one hour this work would not run within the 15 minutes below unless the
        // setup replaced it.
        wm.enqueueUniqueWork("zettel-z1", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(ZettelWorker.class).setInitialDelay(1, TimeUnit.HOURS).addTag("zettel").build());
        prefs.edit().putBoolean("abgelehnt", true).putString("wartende", "{\"z1\":\"{\\\"t\\\":\\\"Milch\\\"}\"}").commit();

        // A slash is inserted before "&h". The stored address must come out without it.
        EinrichtenActivity a = FlowTestSupport.setUp(server.setupLink().replace("&h=", "/&h="));
        assertEquals(address, p("adresse"));
        assertEquals(server.handyWord(), p("handyWort"));
        assertEquals(server.key(), p("schluessel"));
        assertEquals(server.lock(), p("schloss"));
        // The default is true, so a missing key would also fail this check.
        assertFalse(prefs.getBoolean("abgelehnt", true));
        shadowOf(cm).setActiveNetworkInfo(online);
        FlowTestSupport.runFor(Duration.ofMinutes(15));
        // Replaced its old work, reached flow.
        assertEquals(List.of(WorkInfo.State.SUCCEEDED), states(wm, "zettel-z1"));
        // The sent body carries the note with its queue id added as "id".
        assertEquals(List.of("{\"t\":\"Milch\",\"id\":\"z1\"}"), server.received());
        assertEquals(List.of(WorkInfo.State.ENQUEUED), states(wm, "abruf"));
        assertEquals(List.of(WorkInfo.State.ENQUEUED), states(wm, "widget"));
        List<String> shown = texts(a);
        assertEquals("Eingerichtet.", shown.get(0));
        assertEquals(List.of("flow öffnen", "Fertig"), shown.subList(shown.size() - 2, shown.size()));
        click(a, "flow öffnen");
        assertEquals(FlowActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void badLinksFail() {
        // The links are: another path, no query, no "a", no "h", an http address, an "h" one
        // character short, and an "s" the screen rejects. Each must show the failure.
        String e = "flowhandy://einrichten?", a = "a=https://localhost", hk = "&h=" + T + "&k=" + T;
        for (String link : List.of("flowhandy://anders?" + a + hk, "flowhandy://einrichten", e + hk.substring(1), e + a + "&k=" + T,
                e + "a=http://localhost" + hk, e + a + "&h=" + T.substring(1) + "&k=" + T, e + a + hk + "&s=B" + T + T.substring(3))) {
            // By class: the screen's own checks, not the manifest's.
            EinrichtenActivity x = Robolectric.buildActivity(EinrichtenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertEquals(link, List.of("Das hat nicht geklappt.", "Fertig"), List.of(texts(x).get(0), texts(x).get(2)));
            click(x, "Fertig");
            assertTrue(x.isFinishing());
        }
        // No link may leave anything in the preferences.
        assertEquals(Map.of(), prefs.getAll());
    }

    @Test
    public void otherAddressAsks() throws Exception {
        start();
        // A different stored address makes the screen ask first. "Nein" keeps the old address, and
        // "Ja, umstellen" switches to the new one.
        prefs.edit().putString("adresse", "https://alt.example").putString("handyWort", T).putString("schluessel", T).commit();
        EinrichtenActivity a = FlowTestSupport.setUp(server.setupLink());
        assertEquals(List.of("Andere Adresse", "Die App schickt bisher an alt.example. Soll sie künftig an localhost schicken?",
                "Ja, umstellen", "Nein"), texts(a));
        click(a, "Nein");
        assertTrue(a.isFinishing());
        assertEquals("https://alt.example", p("adresse"));

        a = FlowTestSupport.setUp(server.setupLink());
        click(a, "Ja, umstellen");
        assertEquals(address, p("adresse"));
        assertEquals("Eingerichtet.", texts(a).get(0));
    }

    @Test
    public void lockKeptForSameAddressAndKey() throws Exception {
        start();
        // This cuts "&s=" and everything after it.
        String noLock = server.setupLink().replaceAll("&s=.*", "");
        // With the same address and key stored, a link without a lock keeps the stored lock.
        prefs.edit().putString("adresse", address).putString("handyWort", T).putString("schluessel", server.key())
                .putString("schloss", server.lock()).commit();
        FlowTestSupport.setUp(noLock);
        assertEquals(server.lock(), p("schloss"));

        // Once the stored key differs, setup takes the link's key and drops the lock.
        prefs.edit().putString("schluessel", T).commit();
        FlowTestSupport.setUp(noLock);
        assertEquals(server.key(), p("schluessel"));
        assertNull(p("schloss"));
    }
}
