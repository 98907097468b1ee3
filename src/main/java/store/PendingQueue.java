package store;

import android.content.Context;

import app.core.PendingSaveFunction;
import app.core.OpenQueue;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the pending queue: prefs "flow", key "wartende" (a JSON object id → entry JSON).
 */
public final class PendingQueue {
    public final Context context;

    public PendingQueue(Context context) {
        this.context = context;
    }

    public final OpenQueue open() {
        SettingsStore store = new SettingsStore(this.context);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Reads under OpenQueue.lock, so it does not interleave with other code holding the same
        // lock.
        synchronized (OpenQueue.lock) {
            try {
                // A missing key reads as "{}", an empty queue. If parsing fails midway, the
                // entries already read stay in the map.
                JSONObject stored = new JSONObject(store.prefs.getString("wartende", "{}"));
                Iterator<String> keys = stored.keys();
                while (keys.hasNext()) {
                    String id = keys.next();
                    map.put(id, stored.getString(id));
                }
            } catch (JSONException e) {
                // Unreadable queue: start empty.
            }
        }
        return new OpenQueue(new PendingEntries(map), new PendingSaveFunction(0, store));
    }
}
