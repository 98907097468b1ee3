package app.core;

import java.util.List;

import org.json.JSONObject;

public final class JsonMapper implements F0.c_2 {
    public final int kind;

    public JsonMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Kind picks which mapping runs; a JSON exception is thrown on unchecked instead of being
     * wrapped.
     */
    @Override
    public final Object g(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    Task2 it = (Task2) obj;
                    G0.j_2.e(it, "it");
                    List subtasks = (List) it.subtasks;
                    return new M0.h_2(1, subtasks);
                }
                case 1: {
                    JSONObject object = (JSONObject) obj;
                    G0.j_2.e(object, "a");
                    // The id is required and throws if missing; text becomes empty if missing, q
                    // defaults to 3 and effort to 0.
                    String id = object.getString("id");
                    G0.j_2.d(id, "getString(...)");
                    String text = object.optString("text");
                    G0.j_2.d(text, "optString(...)");
                    String ctx = a.a_2.O(object, "ctx");
                    int q = object.optInt("q", 3);
                    String due = a.a_2.O(object, "due");
                    String time = a.a_2.O(object, "zeit");
                    String timeUntil = a.a_2.O(object, "zeitBis");
                    int effort = object.optInt("eff", 0);
                    List subtasks = a.a_2.E(object.optJSONArray("subs"), new JsonMapper(2));
                    return new Task2(id, text, ctx, q, due, time, timeUntil, effort, subtasks);
                }
                case 2: {
                    JSONObject object = (JSONObject) obj;
                    G0.j_2.e(object, "s");
                    String text = object.optString("text");
                    G0.j_2.d(text, "optString(...)");
                    int q = object.optInt("q", 3);
                    // Both a missing key and an explicit JSON null give null here, not the text
                    // "null".
                    String due = object.has("due") && !object.isNull("due") ? object.getString("due") : null;
                    String id = object.has("id") && !object.isNull("id") ? object.getString("id") : null;
                    return new Subtask(text, q, due, id);
                }
                case 3: {
                    t0.g_2 it = (t0.g_2) obj;
                    G0.j_2.e(it, "it");
                    return it.d;
                }
                case 4: {
                    t0.g_2 entry = (t0.g_2) obj;
                    G0.j_2.e(entry, "<destruct>");
                    Task2 task = (Task2) entry.b;
                    // Sort key: entries not due on the entry's day, or without a time, get
                    // "99:99", so they sort after every real time.
                    if (entry.d.equals(task.due)) {
                        String time = task.time;
                        if (time != null) {
                            return time;
                        }
                    }
                    return "99:99";
                }
                default: {
                    t0.g_2 it = (t0.g_2) obj;
                    G0.j_2.e(it, "it");
                    return it.c;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked JSON exceptions pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
