package de.valrorel.handy;

import glance.ActionParameters;

import glance.ActionCallback;
import kotlin.coroutines.Continuation;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;

import app.core.FlowScreensKt;
import app.core.Task;
import app.core.UuidGenerator;
import app.core.ZettelOrder;
import app.core.ZettelWidgetController;
import app.data.ZettelRepository;

import store.TaskStore;

import util.Notifier;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Widget action keyed by the goal parameter. A stored task with that target is delivered again;
 * otherwise an order is fetched, saved and queued. All widgets are refreshed in both cases.
 */
public final class HakenAktion implements ActionCallback {
    @Override
    public final Object onAction(Context context, ActionParameters actionParameters, Continuation $completion) {
        LinkedHashMap params = actionParameters.map;
        String goal = (String) params.get(FlowScreensKt.goalKey);
        // Without a goal, nothing is touched and no widget is refreshed.
        if (goal == null) {
            return Unit.INSTANCE;
        }
        String due = (String) params.get(FlowScreensKt.dueKey);
        // An empty due value is passed on as null, the same as a missing one.
        if (due != null && due.length() <= 0) {
            due = null;
        }
        TaskStore taskStore = new TaskStore(context);
        Object found;
        Iterator it = taskStore.load().iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                // The first stored task whose target equals the goal is used.
                if (Intrinsics.areEqual(((Task) next).target, goal)) {
                    found = next;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        // Bekannter Eintrag wird erneut zugestellt, sonst neu abrufen und speichern
        Task task = (Task) found;
        if (task != null) {
            Notifier.deliver(context, task.taskId);
        } else {
            Duration delay = Duration.ofMillis(5000);
            ZettelOrder order = ZettelRepository.schedule(goal, due, delay, new UuidGenerator());
            // A null order leaves the store unchanged, but the widgets are still updated below.
            if (order != null) {
                // The store is read again and the new task is appended, so every existing task is
                // kept.
                Collection collection = taskStore.load();
                ArrayList list = new ArrayList(collection.size() + 1);
                list.addAll(collection);
                list.add(new Task(order.id, goal, order.due, System.currentTimeMillis(), null));
                taskStore.save(list);
                ZettelWidgetController.enqueueZettel(context, order, ExistingWorkPolicy.KEEP);
            }
        }
        Object result = ZettelWidgetController.INSTANCE.updateAll(context, $completion);
        // The suspension marker is passed back so the caller can resume later. Otherwise the
        // action finishes with Unit.INSTANCE.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
