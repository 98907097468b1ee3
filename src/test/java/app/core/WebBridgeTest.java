package app.core;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import de.valrorel.handy.FlowTestSupport;
import flow.FlowServer;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.SettingsStore;
import store.TaskStore;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final WebBridge bridge = new WebBridge(app);
    private FlowServer server;
    private Settings setup;

    @Before
    public void setUp() throws Exception {
        server = FlowTestSupport.startServer("{}");
        // No lock at first, so einrichtung returns just h and k.
        setup = new Settings("https://localhost:" + server.port(), server.handyWord(), server.key(), null);
        new SettingsStore(app).save(setup);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notesAndCheckOffsRoundTrip() throws Exception {
        String id = bridge.festhalten("Milch kaufen", "Einkauf");
        JSONArray waiting = new JSONArray(bridge.wartende());
        assertEquals(1, waiting.length());
        assertEquals(id, waiting.getJSONObject(0).getString("id"));
        assertEquals("Milch kaufen", waiting.getJSONObject(0).getString("text"));

        assertEquals("h-1", bridge.abhaken("h-1", "Aufgabe 7", "", "2030-01-01", 60000));
        assertEquals("[\"Aufgabe 7\"]", bridge.abgehakt());
        // Index 1, because wartende keeps queue order and the check-off came after the note.
        JSONObject haken = new JSONArray(bridge.wartende()).getJSONObject(1);
        assertEquals("h-1", haken.getString("id"));
        assertEquals("haken", haken.getString("art"));
        assertEquals("Aufgabe 7", haken.getString("ziel"));
        WorkManager wm = WorkManager.getInstance(app);
        // Each entry is sent as unique work "zettel-<id>".
        assertEquals(WorkInfo.State.ENQUEUED, wm.getWorkInfosForUniqueWork("zettel-h-1").get(0).getState());

        // Taken back by target: its work is cancelled, and the note stays queued.
        assertTrue(bridge.zuruecknehmen("Aufgabe 7"));
        assertEquals("[]", bridge.abgehakt());
        waiting = new JSONArray(bridge.wartende());
        assertEquals(1, waiting.length());
        assertEquals(id, waiting.getJSONObject(0).getString("id"));
        for (WorkInfo info : wm.getWorkInfosForUniqueWork("zettel-h-1")) {
            assertEquals(WorkInfo.State.CANCELLED, info.getState());
        }
        assertEquals(WorkInfo.State.ENQUEUED, wm.getWorkInfosForUniqueWork("zettel-" + id).get(0).getState());

        // The page asks for the list anew: the fetch runs and stores it.
        bridge.neuLaden();
        // One second of test time lets the fetch finish.
        FlowTestSupport.runFor(Duration.ofSeconds(1));
        assertEquals(server.transcript(), app.getSharedPreferences("flow", 0).getString("abschrift", null));
    }

    @Test
    public void rejectsBadInputAndRepeats() throws Exception {
        // Blank or null text is refused with "".
        assertEquals("", bridge.festhalten(" \n", "Einkauf"));
        assertEquals("", bridge.festhalten(null, null));
        // Empty ids and ids with a space are refused, and nothing is queued or checked.
        for (String bad : new String[] {"h 1", ""}) {
            assertEquals(bad, "", bridge.abhaken(bad, "Aufgabe 7", "", "", 0));
        }
        assertEquals("[]", bridge.wartende());
        assertEquals("[]", bridge.abgehakt());

        // A task already checked keeps its first id and is queued once.
        assertEquals("h-1", bridge.abhaken("h-1", "Aufgabe 7", "", "", 0));
        assertEquals("h-1", bridge.abhaken("h-2", "Aufgabe 7", "", "", 0));
        assertEquals(1, new JSONArray(bridge.wartende()).length());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("zettel-h-2").isEmpty());

        // Unknown, empty or already sent: nothing to take back.
        new TaskStore(app).save(List.of(new Task("g-1", "Gesendet", null, 0L, 1L)));
        assertFalse(bridge.zuruecknehmen("Unbekannt"));
        assertFalse(bridge.zuruecknehmen(null));
        // A record with sentAt set counts as sent, so it cannot be taken back and stays in
        // abgehakt.
        assertFalse(bridge.zuruecknehmen("Gesendet"));
        assertEquals("[\"Gesendet\"]", bridge.abgehakt());

        // Setup for the page: h and k, s only with a lock, never the address.
        JSONObject e = new JSONObject(bridge.einrichtung());
        assertEquals(server.handyWord(), e.getString("h"));
        assertEquals(server.key(), e.getString("k"));
        assertEquals(2, e.length());
        // With a lock saved, "s" appears as well.
        new SettingsStore(app).save(Settings.withLock(setup, server.lock()));
        assertEquals(server.lock(), new JSONObject(bridge.einrichtung()).getString("s"));
        app.getSharedPreferences("flow", 0).edit().remove("handyWort").commit();
        // Without handyWort the setup does not load, and the page gets "".
        assertEquals("", bridge.einrichtung());
    }
}
