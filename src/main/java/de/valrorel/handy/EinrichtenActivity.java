/*
 * Handles setup links: parses the link into Settings, compares its address with the settings
 * already stored, and then either asks before switching to a different address or saves at once. A
 * link that fails any check shows an error page instead. Saving goes through saveConfig. It stores
 * the settings, re-enqueues the stored queue entries and then shows a finish page with widget
 * buttons.
 */
package de.valrorel.handy;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.work.ExistingWorkPolicy;

import app.core.Change;
import app.core.Crypto;
import app.core.EinrichtenAction;
import app.core.KeyPatterns;
import core.NoSettings;
import core.SameAddress;
import app.core.Settings;
import app.core.WidgetAction;
import app.core.ZettelWidgetController;
import app.data.ZettelRepository;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import store.PendingQueue;
import store.SettingsStore;

import ui.Views;

/**
 * Richtet die App über einen flowhandy://einrichten-Link ein
 * (Adresse, Handy-Wort, Schlüssel und optional das Schloss).
 */
public final class EinrichtenActivity extends Activity {

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to an instance that is already running is handled the same way as on
        // creation.
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // A null intent, or one without data, gives a null data string. parseSetupLink rejects
        // that, so these cases also end on the error page.
        Settings incoming = parseSetupLink(intent != null ? intent.getDataString() : null);
        if (incoming == null) {
            setContentView(Views.page(this, Views.column(this,
                    Views.label(this, "Das hat nicht geklappt.", true),
                    Views.label(this,
                            "In flow am PC unten auf „Handy“ → „QR-Code fürs Handy“, "
                                    + "scannen und auf der flow-Seite „App einrichten“ tippen.",
                            false),
                    Views.button(this, "Fertig", new EinrichtenAction(this, 0)))));
            return;
        }
        // The stored settings are rebuilt from the raw preference keys. Address, word and key must
        // all be present, otherwise current stays null and the link counts as a first setup. A
        // stored lock that does not match Crypto.idPattern is dropped rather than failing the
        // read.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("flow", MODE_PRIVATE);
        Settings current = null;
        String adresse = prefs.getString("adresse", null);
        if (adresse != null) {
            String handyWort = prefs.getString("handyWort", null);
            if (handyWort != null) {
                String schluessel = prefs.getString("schluessel", null);
                if (schluessel != null) {
                    String schloss = prefs.getString("schloss", null);
                    current = new Settings(adresse, handyWort, schluessel,
                            schloss != null && Crypto.idPattern.matches(schloss) ? schloss : null);
                }
            }
        }
        Object outcome;
        if (current == null) {
            outcome = NoSettings.INSTANCE;
        } else {
            String before = current.address;
            String after = incoming.address;
            // Addresses are compared in full, before any host is extracted, so a difference only
            // in the path still counts as a change. Equal addresses need no confirmation.
            if (before.equals(after)) {
                outcome = SameAddress.INSTANCE;
            } else {
                // Zur Anzeige nur die Hostnamen, falls lesbar.
                try {
                    // If an address cannot be parsed as a URI or has no host, the full address is
                    // shown. When two addresses differ only in their path, both sides of the
                    // dialog show the same host.
                    String host = new URI(before).getHost();
                    if (host != null) {
                        before = host;
                    }
                } catch (Exception ignored) {
                }
                try {
                    String host = new URI(after).getHost();
                    if (host != null) {
                        after = host;
                    }
                } catch (Exception ignored) {
                }
                outcome = new Change(before, after);
            }
        }
        // Only a Change stops here to ask. NoSettings and SameAddress both go straight to
        // saveConfig.
        if (outcome instanceof Change) {
            setContentView(Views.page(this, askChange(incoming, (Change) outcome)));
            return;
        }
        saveConfig(incoming);
    }

    /** Liest flowhandy://einrichten?a=…&h=…&k=…[&s=…]; null, wenn der Link nicht passt. */
    private static Settings parseSetupLink(String dataString) {
        if (dataString == null) {
            return null;
        }
        URI uri;
        try {
            uri = new URI(dataString);
        } catch (Exception e) {
            return null;
        }
        // The scheme and the host part must match exactly; any other link is rejected.
        if (!"flowhandy".equals(uri.getScheme()) || !"einrichten".equals(uri.getHost())) {
            return null;
        }
        // The raw query is split by hand so each value can be decoded on its own. A link with no
        // query at all is rejected.
        String rawQuery = uri.getRawQuery();
        if (rawQuery == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            // Parts without '=' are skipped, and so are parts with an empty name, where eq is 0.
            // Names are kept undecoded, and a repeated name keeps its last value because put
            // overwrites.
            if (eq <= 0) {
                continue;
            }
            String value;
            try {
                // URLDecoder also turns '+' into a space. Every Java runtime must support UTF-8,
                // so the exception branch is not reached in practice.
                value = URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            params.put(part.substring(0, eq), value);
        }
        String address = params.get("a");
        if (address == null) {
            return null;
        }
        // Schrägstriche am Ende abschneiden.
        int end = address.length();
        while (end > 0 && address.charAt(end - 1) == '/') {
            end--;
        }
        address = address.substring(0, end);
        String handyWort = params.get("h");
        String schluessel = params.get("k");
        if (handyWort == null || schluessel == null || !address.startsWith("https://")) {
            return null;
        }
        // Word and key are both required and must match KeyPatterns.tokenPattern.
        if (!KeyPatterns.tokenPattern.matches(handyWort) || !KeyPatterns.tokenPattern.matches(schluessel)) {
            return null;
        }
        String schloss = params.get("s");
        // Unlike the stored-settings read in handleIntent, a malformed lock here rejects the whole
        // link instead of being dropped.
        if (schloss != null && !Crypto.idPattern.matches(schloss)) {
            return null;
        }
        return new Settings(address, handyWort, schluessel, schloss);
    }

    /**
     * Builds the confirmation for a Change. The parsed incoming settings are handed to the
     * confirming button's action, and the declining button gets its own action.
     */
    private View askChange(Settings incoming, Change change) {
        return Views.column(this,
                Views.label(this, "Andere Adresse", true),
                Views.label(this,
                        "Die App schickt bisher an " + change.before + ". "
                                + "Soll sie künftig an " + change.after + " schicken?",
                        false),
                Views.button(this, "Ja, umstellen", new WidgetAction(this, incoming)),
                Views.button(this, "Nein", new EinrichtenAction(this, 1)));
    }

    public final void saveConfig(Settings incoming) {
        SettingsStore store = new SettingsStore(this);
        Settings current = store.load();
        // Gleiche Adresse und gleicher Schlüssel: ein schon gespeichertes Schloss bleibt.
        Settings merged = incoming.lock == null
                && current != null && current.lock != null
                && current.address.equals(incoming.address)
                && current.key.equals(incoming.key)
                ? Settings.withLock(incoming, current.lock)
                : incoming;
        // Example: a lock is stored, the link has no s, and address and key are the same, so the
        // stored lock is kept. If the key differs, the new settings are saved without a lock.
        // setRevoked(false) then clears any earlier revocation.
        store.save(merged);
        store.setRevoked(false);

        Views.clearPending(this);
        Views.clearTranscript(this);

        // Was in der Warteschlange liegt, wird erneut eingereiht.
        Map<String, String> queue = new PendingQueue(this).open().pending.read();
        // Each queue entry is restored from its key and value and passed to enqueueZettel with
        // WorkManager's REPLACE policy.
        for (Map.Entry<String, String> e : queue.entrySet()) {
            ZettelWidgetController.enqueueZettel(this, ZettelRepository.restore(e.getKey(), e.getValue()), ExistingWorkPolicy.REPLACE);
        }

        Views.markSetupDone(this);

        // getSystemService can return null. With no manager, or a launcher that cannot pin
        // widgets, a manual hint replaces the two pin buttons.
        AppWidgetManager wm = getSystemService(AppWidgetManager.class);
        List<View> views = new ArrayList<>();
        views.add(Views.label(this, "Eingerichtet.", true));
        views.add(Views.label(this,
                "Leg jetzt die Widgets auf den Startbildschirm: „ASAP“ zeigt "
                        + "alle ASAP-Aufgaben, „Festhalten“ ist das flow-Icon mit Plus.",
                false));
        if (wm != null && wm.isRequestPinAppWidgetSupported()) {
            views.add(Views.button(this, "Widget „ASAP“ hinzufügen",
                    new WidgetAction(wm, this, 0)));
            views.add(Views.button(this, "Widget „Festhalten“ hinzufügen",
                    new WidgetAction(wm, this, 1)));
        } else {
            views.add(Views.label(this,
                    "Lange auf den Startbildschirm tippen → Widgets → flow.", false));
        }
        views.add(Views.button(this, "flow öffnen", new EinrichtenAction(this, 2)));
        views.add(Views.button(this, "Fertig", new EinrichtenAction(this, 3)));
        // The finish page replaces whatever was shown before, including a change dialog.
        setContentView(Views.page(this, Views.column(this, views.toArray(new View[0]))));
    }
}
