package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DueDates {
    public static final List weekdays = u0.l_2.V(new String[]{"Mo", "Di", "Mi", "Do", "Fr", "Sa", "So"});

    /**
     * Returns the latest due string among the task and its subtasks that is at most str; nulls are
     * skipped.
     */
    public static String latestDueUntil(Task2 task, String str) {
        List list = a.a_2.D(task.due);
        Object subtasks = task.subtasks;
        ArrayList arrayList = new ArrayList(u0.m_2.Z((Iterable) subtasks));
        Iterator it = ((Iterable) subtasks).iterator();
        while (it.hasNext()) {
            arrayList.add(((Subtask) it.next()).due);
        }
        ArrayList h0 = u0.k_2.h0(list, arrayList);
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
        return (String) u0.k_2.g0(arrayList3);
    }
}
