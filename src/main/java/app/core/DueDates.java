package app.core;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DueDates {
    public static final List<String> weekdays = CollectionsKt.listOf(new String[]{"Mo", "Di", "Mi", "Do", "Fr", "Sa", "So"});

    /**
     * Returns the latest due string among the task and its subtasks that is at most str; nulls are
     * skipped.
     */
    public static String latestDueUntil(TranscriptTask task, String str) {
        List list = CollectionsKt.listOf(task.due);
        Object subtasks = task.subtasks;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) subtasks, 10));
        Iterator it = ((Iterable) subtasks).iterator();
        while (it.hasNext()) {
            arrayList.add(((Subtask) it.next()).due);
        }
        List h0 = CollectionsKt.plus(list, arrayList);
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = ((Iterable) h0).iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (((String) next) != null) {
                arrayList2.add(next);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        Iterator it3 = ((Iterable) arrayList2).iterator();
        while (it3.hasNext()) {
            Object obj = it3.next();
            // Plain string comparison, so it orders correctly only if due values use a sortable
            // fixed-width format.
            if (((String) obj).compareTo(str) <= 0) {
                arrayList3.add(obj);
            }
        }
        // Yields null when no due value is at or before str.
        return (String) CollectionsKt.maxOrNull((Iterable<String>) arrayList3);
    }
}
