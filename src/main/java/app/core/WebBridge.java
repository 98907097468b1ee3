/*
 * Exposes app functions to JavaScript; each method is marked JavascriptInterface and returns a
 * string, boolean or int the page can read directly. It reads setup values from the "flow"
 * preferences and queues new notes through ZettelRepository and ZettelWidgetController. It records
 * and undoes checked items through WidgetStore and TaskStore, lists the PendingQueue, reports the
 * app version and starts an immediate fetch. Methods that return strings signal "no result" with
 * an empty string rather than null. Methods that change notes or checked items then refresh
 * widgets through UiHelpers.notifyWidgetsChanged.
 */
package app.core;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import kotlin.Pair;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;

import app.data.ZettelRepository;
import app.ui.UiHelpers;
import app.widget.WidgetStore;
import app.widget.ZettelCallback;

import store.PendingQueue;
import store.TaskStore;

import de.valrorel.handy.AbrufWorker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebBridge {
    public final Context context;

    public WebBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public final String einrichtung() throws JSONException {
        // Settings exist only when address, handyWord and key are all stored. If any one is
        // missing, settings stays null and the result is empty.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("flow", Context.MODE_PRIVATE);
        Settings settings = null;
        String address = prefs.getString("adresse", null);
        if (address != null) {
            String handyWord = prefs.getString("handyWort", null);
            if (handyWord != null) {
                String key = prefs.getString("schluessel", null);
                if (key != null) {
                    String lock = prefs.getString("schloss", null);
                    // A stored lock that fails Crypto.idPattern is treated as absent, and the rest
                    // of the setup is still returned.
                    if (lock != null && !Crypto.idPattern.matches(lock)) {
                        lock = null;
                    }
                    settings = new Settings(address, handyWord, key, lock);
                }
            }
        }
        String json;
        if (settings != null) {
            // Only handyWord and key are sent, as "h" and "k", plus "s" when there is a lock. The
            // address is never included.
            JSONObject object = new JSONObject().put("h", settings.handyWord).put("k", settings.key);
            String lock = settings.lock;
            if (lock != null) {
                object.put("s", lock);
            }
            json = object.toString();
        } else {
            json = "";
        }
        return json;
    }

    @JavascriptInterface
    public final String festhalten(String text, String noteContext) {
        // A null text is passed as empty. A null order from create yields "" and nothing is
        // queued.
        ZettelOrder order = ZettelRepository.create(text == null ? "" : text, noteContext);
        if (order == null) {
            return "";
        }
        Context context = this.context;
        ZettelWidgetController.enqueueZettel(context, order, ExistingWorkPolicy.KEEP);
        UiHelpers.notifyWidgetsChanged(context);
        return order.id;
    }

    @JavascriptInterface
    public final String abgehakt() {
        Pair checked = WidgetStore.loadChecked(this.context);
        Set done = (Set) checked.getFirst();
        Collection pending = (Set) checked.getSecond();
        // Merges done and pending into one insertion-ordered set: done ids come first, then
        // pending ones, and an id found in both appears once. For done {a} and pending {a, c}, the
        // array holds a once, followed by c.
        Collection merged = new LinkedHashSet(MapsKt.mapCapacity(done.size() + pending.size()));
        merged.addAll(done);
        CollectionsKt.addAll(merged, pending);
        String json = new JSONArray(merged).toString();
        return json;
    }

    @JavascriptInterface
    public final boolean zuruecknehmen(String id) {
        // A null or empty id returns false without touching the store.
        if (!(id == null || id.length() == 0)) {
            Context context = this.context;
            boolean removeChecked = WidgetStore.removeChecked(context, id);
            // Widgets are refreshed only when an entry was actually removed, and that same flag is
            // returned.
            if (removeChecked) {
                UiHelpers.notifyWidgetsChanged(context);
            }
            return removeChecked;
        }
        return false;
    }

    @JavascriptInterface
    public final String abhaken(String id, String text, String note, String hint, int delayMillis) {
        // A null or empty id returns "" before anything else, with no widget refresh. An empty
        // text does the same.
        if (!(id == null || id.length() == 0)) {
            if (text == null || text.length() == 0) {
                return "";
            }
            long delay = delayMillis;
            Context context = this.context;
            // Ids must be 1 to 64 letters, digits or hyphens. Any other id returns "" but still
            // triggers the widget refresh below.
            Pattern idPattern = Pattern.compile("^[A-Za-z0-9-]{1,64}$");
            if (idPattern.matcher(id).matches()) {
                TaskStore taskStore = new TaskStore(context);
                // Searches for the first stored task whose target equals text. If one exists, its
                // taskId is returned and nothing new is scheduled, so checking the same text twice
                // reuses the first id.
                Iterator it = taskStore.load().iterator();
                Object found;
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (Intrinsics.areEqual(((Task) next).target, text)) {
                            found = next;
                            break;
                        }
                    } else {
                        found = null;
                        break;
                    }
                }
                Task task = (Task) found;
                if (task != null) {
                    id = task.taskId;
                } else {
                    // The delay is clamped to 0..60000 ms: -500 becomes 0, 90000 becomes 60000,
                    // and 1500 stays at 1.5 s.
                    Duration sendDelay = Duration.ofMillis(RangesKt.coerceIn(delay, 0L, 60000L));
                    // Only a null or empty hint becomes null. A hint made of spaces is passed on.
                    String hintOrNull = (hint == null || hint.length() <= 0) ? null : hint;
                    ZettelOrder order = ZettelRepository.schedule(text, hintOrNull, sendDelay, new ZettelCallback(2, id));
                    if (order == null) {
                        id = "";
                    } else {
                        // Reloads the stored tasks and appends the new one with the caller's id,
                        // the order's due value and the current time. The full list is saved
                        // before the order is queued with KEEP.
                        Collection tasks = taskStore.load();
                        long now = System.currentTimeMillis();
                        Task added = new Task(id, text, order.due, now, null);
                        ArrayList list = new ArrayList(tasks.size() + 1);
                        list.addAll(tasks);
                        list.add(added);
                        taskStore.save(list);
                        ZettelWidgetController.enqueueZettel(context, order, ExistingWorkPolicy.KEEP);
                    }
                }
            } else {
                id = "";
            }
            // Runs on every path past the first id check, including the "" results from a bad id
            // pattern or a failed schedule.
            UiHelpers.notifyWidgetsChanged(context);
            return id;
        }
        return "";
    }

    @JavascriptInterface
    public final String wartende() throws JSONException {
        // Each pending entry maps an id to a stored string, which ZettelRepository.restore turns
        // back into an order. The array follows the map's iteration order.
        Map snapshot = new PendingQueue(this.context).open().pending.read();
        JSONArray array = new JSONArray();
        Iterator it = snapshot.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String id = (String) entry.getKey();
            String stored = (String) entry.getValue();
            ZettelOrder zettelOrder = ZettelRepository.restore(id, stored);
            JSONObject object = new JSONObject().put("id", id).put("text", zettelOrder.text);
            String kind = zettelOrder.kind;
            // "art" and "ziel" are added only for orders that have a kind, so plain notes carry
            // just id and text.
            if (kind != null) {
                object.put("art", kind).put("ziel", zettelOrder.target);
            }
            array.put(object);
        }
        String json = array.toString();
        return json;
    }

    @JavascriptInterface
    public final int version() {
        Context context = this.context;
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is read and cut to an int. Older versions use the
            // int field.
            if (Build.VERSION.SDK_INT >= 28) {
                return (int) packageInfo.getLongVersionCode();
            }
            versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception ignored) {
            return versionCode;
        }
    }

    @JavascriptInterface
    public final void neuLaden() {
        // The unique name with REPLACE means a new call replaces an already queued immediate fetch
        // instead of adding a second one. The work waits for a connected network.
        WorkManager.getInstance(this.context).enqueueUniqueWork("abruf-jetzt", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(AbrufWorker.class).setConstraints(AppConstants.networkConstraints).build());
    }
}
