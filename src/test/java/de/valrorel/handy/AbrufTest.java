package de.valrorel.handy;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.core.Task;

import flow.FlowServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.TaskStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AbrufTest {
    private static final String ABSCHRIFT = "{\"stand\":1,\"heute\":\"2026-12-12\",\"aufgaben\":["
            + "{\"id\":\"a1\",\"text\":\"Eins\",\"subs\":[{\"id\":\"a1s\",\"text\":\"Teil\"}]},{\"id\":\"b2\",\"text\":\"Zwei\"}]}";
    // Valid form (43 URL-safe Base64 characters), but not the server's.
    private static final String FREMD = "A".repeat(43);
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("flow", 0);

    private List<WorkInfo> infos(String name) {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name);
    }

    @Test
    public void setupFetchesPeriodically() throws Exception {
        FlowServer server = FlowTestSupport.startServer(ABSCHRIFT);
        // h3 targets "weg", which the transcript does not contain. h1 targets the subtask a1s.
        prefs.edit().putString("haken", "[{\"id\":\"h1\",\"ziel\":\"a1s\",\"zeit\":1},"
                + "{\"id\":\"h2\",\"ziel\":\"b2\",\"zeit\":2},{\"id\":\"h3\",\"ziel\":\"weg\",\"zeit\":3}]").commit();
        FlowTestSupport.setUp(server.setupLink());
        // One second of test time runs the first fetch.
        FlowTestSupport.runFor(Duration.ofSeconds(1));
        assertEquals(1, infos("abruf").size());
        assertEquals(server.transcript(), prefs.getString("abschrift", null));
        List<String> ziele = new ArrayList<>();
        for (Task t : new TaskStore(app).load()) {
            ziele.add(t.target);
        }
        // After the fetch, only records whose target is a task or subtask id remain.
        assertEquals(List.of("a1s", "b2"), ziele);
        server.stop();
    }

    @Test
    public void wrongKeyRefusalAndUnreachableServer() throws Exception {
        FlowServer server = FlowTestSupport.startServer(ABSCHRIFT);
        FlowTestSupport.setUp(server.setupLink());
        FlowTestSupport.runFor(Duration.ofSeconds(1));

        // Another key: decryption fails, the app asks for a new setup.
        prefs.edit().putString("schluessel", FREMD).remove("abschrift").commit();
        // 30 minutes is one period of the "abruf" work.
        FlowTestSupport.runFor(Duration.ofMinutes(30));
        assertTrue(prefs.getBoolean("abgelehnt", false));
        // The stored transcript is not rewritten after a failed decryption.
        assertNull(prefs.getString("abschrift", null));

        // Wrong handy word: the server refuses (403).
        prefs.edit().putString("schluessel", server.key()).putString("handyWort", FREMD).putBoolean("abgelehnt", false).commit();
        FlowTestSupport.runFor(Duration.ofMinutes(30));
        assertTrue(prefs.getBoolean("abgelehnt", false));

        // Server gone: the work is retried, nothing else changes.
        prefs.edit().putString("handyWort", server.handyWord()).putBoolean("abgelehnt", false).commit();
        server.stop();
        FlowTestSupport.runFor(Duration.ofMinutes(30));
        // Retries show as run attempts on the periodic work.
        assertTrue(infos("abruf").get(0).getRunAttemptCount() > 0);
        // The default is true, so this passes only if false is stored.
        assertFalse(prefs.getBoolean("abgelehnt", true));
    }
}
