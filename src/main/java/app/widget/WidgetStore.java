package app.widget;

import android.content.Context;

import androidx.work.WorkManager;

import app.core.OpenQueue;
import app.core.Task;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import store.PendingQueue;
import store.TaskStore;

/**
 * Check-offs as the widget and the page see them, by task (target).
 */
public final class WidgetStore {
    /** (targets already sent, targets still waiting to be sent). */
    public static Pair<Set<String>, Set<String>> loadChecked(Context context) {
        Set<String> sent = new LinkedHashSet<>();
        Set<String> pending = new LinkedHashSet<>();
        for (Task task : new TaskStore(context).load()) {
            (task.sentAt != null ? sent : pending).add(task.target);
        }
        return new Pair<>(sent, pending);
    }

    /** Takes back the pending check-off of that task: record, queue entry and waiting work. */
    public static boolean removeChecked(Context context, String id) {
        TaskStore store = new TaskStore(context);
        List<Task> kept = new ArrayList<>();
        List<Task> gone = new ArrayList<>();
        for (Task task : store.load()) {
            (task.target.equals(id) && task.sentAt == null ? gone : kept).add(task);
        }
        if (gone.isEmpty()) {
            return false;
        }
        // The record is saved first. After that, each taken-back task loses its queue entry and
        // its unique work "zettel-" + taskId.
        store.save(kept);
        OpenQueue queue = new PendingQueue(context).open();
        for (Task task : gone) {
            queue.remove(task.taskId);
            WorkManager.getInstance(context).cancelUniqueWork("zettel-" + task.taskId);
        }
        return true;
    }
}
