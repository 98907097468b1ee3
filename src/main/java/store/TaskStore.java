package store;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored check-offs (Task records) in prefs "flow", key "haken", as a JSON array.
 */
public final class TaskStore {
    public final SharedPreferences prefs;

    public TaskStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("flow", Context.MODE_PRIVATE);
    }

    public final List<Task> load() {
        ArrayList<Task> tasks = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("haken", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // isNull is also true for a missing "due", so both cases read as null. Parsing
                // stops at the first bad record, and the records before it are kept.
                tasks.add(new Task(o.getString("id"), o.getString("ziel"), o.isNull("due") ? null : o.optString("due", null),
                        o.getLong("zeit"), o.has("gesendet") ? o.getLong("gesendet") : null));
            }
        } catch (JSONException e) {
            // Unreadable records count as none.
        }
        return tasks;
    }

    public final void save(List<Task> tasks) {
        JSONArray array = new JSONArray();
        try {
            for (Task task : tasks) {
                // "zeit" is always written because load reads it with getLong and would stop at a
                // record without it.
                JSONObject o = new JSONObject().put("id", task.taskId).put("ziel", task.target).put("zeit", task.time);
                // Optional fields are left out when null, matching how load reads them back.
                if (task.due != null) {
                    o.put("due", task.due);
                }
                if (task.sentAt != null) {
                    o.put("gesendet", task.sentAt.longValue());
                }
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Shares prefs "flow" with the setup and the queue. commit is synchronous.
        prefs.edit().putString("haken", array.toString()).commit();
    }
}
