package de.valrorel.handy;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.core.Task;
import app.core.ZettelOrder;
import app.core.ZettelWidgetController;
import app.data.ZettelRepository;

import flow.FlowServer;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.TaskStore;

import static de.valrorel.handy.FlowTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ZettelWorkerTest {
    private static final String ABSCHRIFT = "{\"stand\":1,\"heute\":\"2026-12-12\",\"aufgaben\":[{\"id\":\"a1\",\"text\":\"Zahnarzt\",\"q\":1}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("flow", 0);

    private ZettelOrder queue(String text) {
        ZettelOrder order = ZettelRepository.create(text, null);
        ZettelWidgetController.enqueueZettel(app, order, ExistingWorkPolicy.KEEP);
        return order;
    }

    private boolean queued(ZettelOrder order) throws Exception {
        return new JSONObject(prefs.getString("wartende", "{}")).has(order.id);
    }

    private WorkInfo work(ZettelOrder order) {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("zettel-" + order.id);
        return infos.get(infos.size() - 1);
    }

    @Test
    public void sendsSealedNoteAndCheckOff() throws Exception {
        FlowServer server = startServer(ABSCHRIFT);
        setUp(server.setupLink());
        assertEquals(server.lock(), prefs.getString("schloss", null));
        ZettelOrder note = ZettelRepository.create("Milch kaufen", "beim Bäcker");
        ZettelWidgetController.enqueueZettel(app, note, ExistingWorkPolicy.KEEP);
        // Ein Haken, wie HakenAktion ihn ablegt.
        ZettelOrder haken = ZettelRepository.schedule("a1", null, Duration.ZERO, () -> "h1");
        new TaskStore(app).save(List.of(new Task("h1", "a1", null, 1L, null)));
        ZettelWidgetController.enqueueZettel(app, haken, ExistingWorkPolicy.KEEP);
        runFor(Duration.ofSeconds(2));

        List<String> got = server.received();
        assertEquals(2, got.size());
        assertEquals(List.of(true, true), server.sealed());
        JSONObject sent = new JSONObject(got.get(0).startsWith("{\"t\":\"Milch") ? got.get(0) : got.get(1));
        assertEquals(note.id, sent.getString("id"));
        assertEquals("beim Bäcker", sent.getString("k"));
        assertEquals("{}", prefs.getString("wartende", null));
        assertNotNull(new TaskStore(app).load().get(0).sentAt);
        assertFalse(server.transcript().contains("a1"));
        server.stop();
    }

    @Test
    public void noSetupRefusalAndRetry() throws Exception {
        FlowServer server = startServer(ABSCHRIFT);
        // Ohne Einrichtung scheitert die Arbeit, der Zettel wartet und geht nach der Einrichtung raus.
        ZettelOrder a = queue("vor der Einrichtung");
        runFor(Duration.ofSeconds(1));
        assertEquals(WorkInfo.State.FAILED, work(a).getState());
        assertTrue(queued(a));
        setUp(server.setupLink());
        runFor(Duration.ofSeconds(1));
        assertEquals(a.id, new JSONObject(server.received().get(0)).getString("id"));
        assertFalse(queued(a));

        // Falsches Handy-Wort: 403, abgelehnt, aufgegeben.
        prefs.edit().putString("handyWort", "falsch").commit();
        ZettelOrder b = queue("abgelehnt");
        runFor(Duration.ofSeconds(1));
        assertEquals(WorkInfo.State.FAILED, work(b).getState());
        assertTrue(prefs.getBoolean("abgelehnt", false));
        assertTrue(queued(b));

        // Für ein fremdes Schloss versiegelt (400), dann Server weg: beides später noch einmal.
        FlowServer other = FlowServer.start(0, java.nio.file.Paths.get("-"));
        prefs.edit().putString("handyWort", server.handyWord()).putString("schloss", other.lock()).commit();
        other.stop();
        ZettelOrder c = queue("offline");
        runFor(Duration.ofSeconds(1));
        assertEquals(WorkInfo.State.ENQUEUED, work(c).getState());
        assertEquals(1, work(c).getRunAttemptCount());
        server.stop();
        runFor(Duration.ofSeconds(31));
        assertEquals(2, work(c).getRunAttemptCount());
        assertTrue(queued(c));
        assertEquals(1, server.received().size());
    }
}
