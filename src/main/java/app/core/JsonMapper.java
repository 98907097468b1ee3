/*
 * A single Function1 whose kind selects one of six mappings used on transcript data. Kind 0
 * flattens a task's subtasks into a sequence, and kinds 1 and 2 parse task and subtask JSON
 * objects. Kinds 3 and default pick a Triple component, and kind 4 yields a time sort key. Kind 1
 * parses its "subs" array with a new kind-2 mapper, so subtask parsing follows the same rules
 * everywhere.
 */
package app.core;

import app.transcript.TranscriptJson;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;

import org.json.JSONObject;

public final class JsonMapper implements Function1 {
    /**
     * Values 0 to 4 select a case; any other value falls to the default branch, which returns the
     * Triple's second element.
     */
    public final int kind;

    public JsonMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.kind) {
                case 0: {
                    TranscriptTask it = (TranscriptTask) value;
                    return CollectionsKt.asSequence(it.subtasks);
                }
                case 1: {
                    JSONObject object = (JSONObject) value;
                    // A missing id throws JSONException, which is rethrown unchecked. A missing
                    // text becomes "", q defaults to 3 and eff to 0.
                    String id = object.getString("id");
                    String text = object.optString("text");
                    String ctx = TranscriptJson.optStringOrNull(object, "ctx");
                    int q = object.optInt("q", 3);
                    String due = TranscriptJson.optStringOrNull(object, "due");
                    String time = TranscriptJson.optStringOrNull(object, "zeit");
                    String timeUntil = TranscriptJson.optStringOrNull(object, "zeitBis");
                    int effort = object.optInt("eff", 0);
                    List subtasks = TranscriptJson.mapObjects(object.optJSONArray("subs"), new JsonMapper(2));
                    return new TranscriptTask(id, text, ctx, q, due, time, timeUntil, effort, subtasks);
                }
                case 2: {
                    JSONObject object = (JSONObject) value;
                    String text = object.optString("text");
                    int q = object.optInt("q", 3);
                    // A due or id that is absent or JSON null becomes null instead of the string
                    // that getString would return.
                    String due = object.has("due") && !object.isNull("due") ? object.getString("due") : null;
                    String id = object.has("id") && !object.isNull("id") ? object.getString("id") : null;
                    return new Subtask(text, q, due, id);
                }
                case 3: {
                    Triple it = (Triple) value;
                    return it.getThird();
                }
                case 4: {
                    Triple entry = (Triple) value;
                    TranscriptTask task = (TranscriptTask) entry.getFirst();
                    // A task's time is the key only when the triple's third element equals
                    // task.due and time is set. Otherwise "99:99" sorts after any "HH:MM" string;
                    // for example, "08:30" comes before "99:99".
                    if (entry.getThird().equals(task.due)) {
                        String time = task.time;
                        if (time != null) {
                            return time;
                        }
                    }
                    return "99:99";
                }
                default: {
                    Triple it = (Triple) value;
                    return it.getSecond();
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
