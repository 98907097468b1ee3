package app.core;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DueDates {
    public static final List<String> weekdays = CollectionsKt.listOf(new String[]{"Mo", "Di", "Mi", "Do", "Fr", "Sa", "So"});

    /**
     * Returns the latest due string among the task and its subtasks that is at most day; nulls are
     * skipped.
     */
    public static String latestDueUntil(TranscriptTask task, String day) {
        List ownDue = CollectionsKt.listOf(task.due);
        List subtasks = task.subtasks;
        ArrayList subtaskDues = new ArrayList(CollectionsKt.collectionSizeOrDefault(subtasks, 10));
        Iterator it = subtasks.iterator();
        while (it.hasNext()) {
            subtaskDues.add(((Subtask) it.next()).due);
        }
        List dues = CollectionsKt.plus(ownDue, subtaskDues);
        ArrayList known = new ArrayList();
        Iterator it2 = dues.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (next != null) {
                known.add(next);
            }
        }
        ArrayList upToDay = new ArrayList();
        Iterator it3 = known.iterator();
        while (it3.hasNext()) {
            Object due = it3.next();
            // Plain string comparison, so it orders correctly only if due values use a sortable
            // fixed-width format.
            if (((String) due).compareTo(day) <= 0) {
                upToDay.add(due);
            }
        }
        // Yields null when no due value is at or before day.
        return (String) CollectionsKt.maxOrNull((Iterable<String>) upToDay);
    }
}
