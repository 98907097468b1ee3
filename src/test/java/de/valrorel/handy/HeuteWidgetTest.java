package de.valrorel.handy;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.core.Task;
import flow.FlowServer;
import store.TaskStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ASAP widget as the launcher drives it: updates, options, deletion and clicks through HeuteWidgetReceiver. */
@RunWith(RobolectricTestRunner.class)
public class HeuteWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences flow = app.getSharedPreferences("flow", 0);
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ComponentName receiver = new ComponentName(app, HeuteWidgetReceiver.class);
    /**
     * A fixed 09:05 today keeps the stamp in the header stable as "09:05 ↻".
     */
    private final long stand = LocalDate.now().atTime(9, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

    {
        // Updates run on Dispatchers.Default: a fresh view per update keeps reading it safe.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @Test
    public void showsStoredTranscriptAndOpensTask() throws Exception {
        // The transcript lists the tasks in a different order from the one expected on screen.
        // Only five are expected ("5"): a6, due tomorrow with nothing more, is absent, while a1,
        // due tomorrow with "q", comes first. The three queued entries include one that is not
        // valid JSON, and the header expects "2 wartet".
        flow.edit().putString("adresse", "https://localhost").putString("handyWort", "h").putString("schluessel", "k")
                .putString("abschrift", transcript(task("a3", "Treffen", 0, ",\"zeit\":\"10:00\",\"zeitBis\":\"11:00\",\"ctx\":\"Team\""),
                        task("a4", "Bäcker", 0, ",\"zeit\":\"08:00\""), task("a6", "Später", 1, ""),
                        task("a5", "Post", 2, ",\"subs\":[{\"text\":\"Teil\",\"due\":\"" + day(-1) + "\"}]"),
                        task("a2", "Steuer", -3, ",\"eff\":1"), task("a1", "Anrufen", 1, ",\"q\":1,\"ctx\":\"Büro\"")))
                .putString("wartende", "{\"w1\":\"{\\\"t\\\":\\\"Milch\\\"}\",\"w2\":\"{\\\"t\\\":\\\"\\\",\\\"a\\\":\\\"haken\\\",\\\"z\\\":\\\"x\\\"}\",\"w3\":\"kaputt\"}")
                .commit();
        // Id 7 is bound directly, and the update then arrives as the launcher would send it.
        widgets.bindAppWidgetId(7, receiver);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        // The list must match exactly in drawing order. Check marks appear as image descriptions
        // "Abhaken: <text>".
        await(7, "flow", "ASAP", "5", "2 wartet · 09:05 ↻",
                "Abhaken: Anrufen", "Anrufen", "Büro",
                "Abhaken: Steuer", "Steuer", "seit 3 Tagen · ⚡",
                "Abhaken: Post", "Post", "seit gestern",
                "Abhaken: Bäcker", "Bäcker", "08:00",
                "Abhaken: Treffen", "Treffen", "10:00–11:00 · Team");

        click(7, "Treffen");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FlowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("flowhandy://aufgabe/a3", started.getDataString());
    }

    @Test
    public void checkMarkQueuesCheckOffAndSendsItAgain() throws Exception {
        FlowServer server = FlowTestSupport.startServer(transcript(task("h1", "Milch kaufen", 0, "")));
        try {
            FlowTestSupport.setUp(server.setupLink());
            // One second lets the fetch started by setup store the transcript.
            FlowTestSupport.runFor(Duration.ofSeconds(1));
            int id = widgets.createWidget(HeuteWidgetReceiver.class, R.layout.outbox_list_widget);
            await(id, "flow", "ASAP", "1", "09:05 ↻", "Abhaken: Milch kaufen", "Milch kaufen");

            // A check-off is only queued at first: the row shows "Zurücknehmen", and the queue
            // entry has a=haken and z=<target id>.
            click(id, "Abhaken: Milch kaufen");
            await(id, "flow", "ASAP", "1 wartet · 09:05 ↻", "Zurücknehmen: Milch kaufen", "Milch kaufen");
            List<Task> haken = new TaskStore(app).load();
            assertEquals(1, haken.size());
            String zettel = haken.get(0).taskId;
            assertEquals("h1", haken.get(0).target);
            JSONObject entry = new JSONObject(new JSONObject(flow.getString("wartende", "{}")).getString(zettel));
            assertEquals("haken", entry.getString("a"));
            assertEquals("h1", entry.getString("z"));
            assertEquals(WorkInfo.State.ENQUEUED, work("zettel-" + zettel).get(0).getState());

            // Again on the checked row: the queued check-off goes out at once, is marked sent and hidden.
            View before = widgets.getViewFor(id);
            click(id, "Zurücknehmen: Milch kaufen");
            // This waits until the widget view object changes, for at most 1000 × 10 ms = 10 s.
            for (int i = 0; i < 1000 && widgets.getViewFor(id) == before; i++) {
                Thread.sleep(10); // HakenAktion's own redraw first, then let the work run
            }
            await(id, "flow", "ASAP", "09:05 ↻", "Für heute steht nichts an.");
            // Tapping the stamp starts an immediate fetch ("abruf-jetzt") and a widget redraw
            // ("widget-neu").
            click(id, "09:05 ↻");
            assertTrue(waitFor(() -> ran("abruf-jetzt") && ran("widget-neu")));

            // WidgetWorker stamped the widget's state (key "neu"); deleting the widget drops it.
            File state = new File(app.getFilesDir(), "datastore/appWidget-" + id + ".preferences_pb");
            // The file is read as ISO-8859-1 so that any byte maps to a character while searching
            // for the key.
            assertTrue(new String(Files.readAllBytes(state.toPath()), StandardCharsets.ISO_8859_1).contains("neu"));
            send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            assertTrue(waitFor(() -> !state.exists()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void statesWithoutRows() throws Exception {
        // No setup wins over a refusal; the label opens StartActivity.
        flow.edit().putBoolean("abgelehnt", true).commit();
        int id = widgets.createWidget(HeuteWidgetReceiver.class, R.layout.outbox_list_widget);
        await(id, "flow: Tippen zum Einrichten");
        click(id, "flow: Tippen zum Einrichten");
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A refusal wins over a transcript.
        flow.edit().putString("adresse", "https://localhost").putString("handyWort", "h").putString("schluessel", "k")
                .putString("abschrift", transcript(task("b1", "Heute", 0, ""))).commit();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        await(id, "Das Geheimwort passt nicht mehr – neu einrichten");

        flow.edit().putBoolean("abgelehnt", false).remove("abschrift").commit();
        // An options change also triggers a redraw.
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, new Bundle()));
        await(id, "flow", "ASAP", "Noch nichts da. flow am PC muss einmal laufen.");

        flow.edit().putString("abschrift", transcript(task("b2", "Morgen", 1, ""))).commit();
        // A locale change also triggers a redraw. The only task is due tomorrow, so today is
        // empty.
        send(new Intent(Intent.ACTION_LOCALE_CHANGED));
        await(id, "flow", "ASAP", "09:05 ↻", "Für heute steht nichts an.");
    }

    /**
     * The stamp is in epoch milliseconds, "heute" is an ISO date and "aufgaben" holds the tasks.
     */
    private String transcript(String... tasks) {
        return "{\"stand\":" + stand + ",\"heute\":\"" + day(0) + "\",\"aufgaben\":[" + String.join(",", tasks) + "]}";
    }

    /**
     * The text is inserted unescaped, so ids and texts must contain no quotes or backslashes. due
     * is an offset in days from today.
     */
    private static String task(String id, String text, int due, String more) {
        return "{\"id\":\"" + id + "\",\"text\":\"" + text + "\",\"due\":\"" + day(due) + "\"" + more + "}";
    }

    /**
     * For example, day(-1) is yesterday's ISO date.
     */
    private static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    private List<WorkInfo> work(String name) {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name);
    }

    private boolean ran(String name) {
        List<WorkInfo> infos = work(name);
        // Only the latest run of the unique work counts. No runs means false.
        return !infos.isEmpty() && infos.get(infos.size() - 1).getState() == WorkInfo.State.SUCCEEDED;
    }

    private void send(Intent intent) {
        // The explicit component delivers the broadcast to this receiver alone.
        app.sendBroadcast(intent.setComponent(receiver));
        ShadowLooper.idleMainLooper();
    }

    /** Polls (idling the main looper) until the widget shows exactly these texts. */
    private void await(int id, String... expected) throws InterruptedException {
        List<String> want = Arrays.asList(expected);
        // The result is ignored on purpose: the assertion below reports the actual texts if the
        // wait ran out.
        waitFor(() -> want.equals(texts(widgets.getViewFor(id), new ArrayList<>())));
        assertEquals(want, texts(widgets.getViewFor(id), new ArrayList<>()));
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Updates run off the main thread, so each poll idles the looper and then sleeps 10 ms.
        // After about 10 s it gives up and returns the last result.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Texts and image descriptions in drawing order. */
    private static List<String> texts(View view, List<String> out) {
        // An ImageView without a description adds nothing, and other leaf views are ignored.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Clicks the view showing that text (or description), as a tap reaches its clickable parent. */
    private void click(int id, String label) {
        View view = find(widgets.getViewFor(id), label);
        // This climbs to the nearest ancestor with a click listener. It throws if the label is not
        // shown or if no ancestor listens.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String label) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        // Only leaf views are matched: a TextView by its text, any other view by its description.
        // The first match in drawing order wins.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return shown != null && label.equals(shown.toString()) ? view : null;
    }
}
