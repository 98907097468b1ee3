package de.valrorel.handy;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.work.WorkManager;

import app.core.Settings;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import store.SettingsStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The capture screen: it is opened from its widget, keeps a draft when left and queues notes in
 * the "wartende" preference.
 */
@RunWith(RobolectricTestRunner.class)
public class FesthaltenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("flow", 0);

    private static ActivityController<FesthaltenActivity> open(Intent intent) {
        return Robolectric.buildActivity(FesthaltenActivity.class, intent).setup();
    }

    /**
     * The queue maps each note id to that note's JSON as a string. A missing key counts as an
     * empty queue.
     */
    private JSONObject queue() throws Exception {
        return new JSONObject(prefs.getString("wartende", "{}"));
    }

    @Test
    public void widgetOpensCaptureAndQueuesNote() throws Exception {
        new SettingsStore(app).save(new Settings("https://localhost:9", "h", "k", null));
        // The active network gets the internet capability, so the plain "Festgehalten" toast is
        // shown instead of the offline hint.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(FesthaltenWidget.class, R.layout.widget_festhalten);
        // The click goes through the widget's surface, as a tap on the launcher would.
        widgets.getViewFor(id).findViewById(R.id.festhalten_surface).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FesthaltenActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FesthaltenActivity> c = open(started);
        FesthaltenActivity a = c.get();
        a.titleEdit.setText("Milch kaufen");
        a.contextEdit.setText("beim Bäcker");
        ArrayList<View> button = new ArrayList<>();
        // The button is found by its label, not by its id.
        a.getWindow().getDecorView().findViewsWithText(button, "Festhalten", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        // Stopping after sending must not leave a draft; "entwurfTitel" is checked below.
        c.pause().stop();

        JSONObject queue = queue();
        // The generated queue key also names the note's unique work, "zettel-<id>".
        String zid = queue.keys().next();
        // The title is stored under "t" and the context under "k".
        assertEquals("{\"t\":\"Milch kaufen\",\"k\":\"beim Bäcker\"}", queue.getString(zid));
        assertEquals(1, queue.length());
        assertEquals("Festgehalten", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(prefs.contains("entwurfTitel"));
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("zettel-" + zid).size());
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("widget-neu").size());
    }

    @Test
    public void setupDraftAndBlankTitle() throws Exception {
        Intent intent = new Intent(app, FesthaltenActivity.class);
        // Ohne Einrichtung: weiter zur StartActivity.
        FesthaltenActivity a = open(intent).get();
        assertEquals(StartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        new SettingsStore(app).save(new Settings("https://localhost:9", "h", "k", null));
        ActivityController<FesthaltenActivity> c = open(intent);
        c.get().titleEdit.setText("Entwurf");
        c.get().contextEdit.setText("mehr dazu");
        // Leaving without sending keeps both fields as a draft and finishes the screen.
        c.pause().stop();
        assertTrue(c.get().isFinishing());

        // Der Entwurf kommt wieder; ein leerer Titel lässt die Maske offen, Fokus auf dem Titel.
        a = open(intent).get();
        assertEquals("Entwurf", a.titleEdit.getText().toString());
        assertEquals("mehr dazu", a.contextEdit.getText().toString());
        // A title of spaces only counts as blank.
        a.titleEdit.setText("  ");
        // Focus is moved to the context field first, so the check below shows that a blank title
        // pulls focus back.
        a.contextEdit.requestFocus();
        a.titleEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertFalse(a.isFinishing());
        assertTrue(a.titleEdit.isFocused());
        assertEquals(0, queue().length());

        // Senden über die Tastatur, ohne Netz: der Hinweis für offline.
        a.titleEdit.setText("Entwurf");
        a.titleEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(a.isFinishing());
        assertEquals(1, queue().length());
        assertEquals("Festgehalten \u2013 geht raus, sobald Netz da ist", ShadowToast.getTextOfLatestToast());
    }
}
