package de.valrorel.handy;

import glance.ActionParameterKey;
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
 * Widget action keyed by the goal label. A stored task with that target is delivered again;
 * otherwise an order is fetched, saved and queued. All widgets are refreshed in both cases.
 */
public final class HakenAktion implements ActionCallback {
    @Override
    public final Object onAction(Context context, ActionParameters actionParameters, Continuation $completion) {
        ActionParameterKey key2 = FlowScreensKt.goalKey;
        LinkedHashMap linkedHashMap = actionParameters.map;
        String str = (String) linkedHashMap.get(key2);
        // Without a goal label, nothing is touched and no widget is refreshed.
        if (str == null) {
            return Unit.INSTANCE;
        }
        String str2 = (String) linkedHashMap.get(FlowScreensKt.dueKey);
        // An empty due label is passed on as null, the same as a missing one.
        if (str2 != null && str2.length() <= 0) {
            str2 = null;
        }
        TaskStore taskStore = new TaskStore(context);
        Object obj;
        Iterator it = taskStore.load().iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                // The first stored task whose target equals the label is used.
                if (Intrinsics.areEqual(((Task) next).target, str)) {
                    obj = next;
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        // Bekannter Eintrag wird erneut zugestellt, sonst neu abrufen und speichern
        Task task = (Task) obj;
        if (task != null) {
            Notifier.deliver(context, task.taskId);
        } else {
            Duration ofMillis = Duration.ofMillis(5000);
            ZettelOrder order = ZettelRepository.schedule(str, str2, ofMillis, new UuidGenerator());
            // A null order leaves the store unchanged, but the widgets are still updated below.
            if (order != null) {
                // The store is read again and the new task is appended, so every existing task is
                // kept.
                Collection collection = taskStore.load();
                ArrayList list = new ArrayList(collection.size() + 1);
                list.addAll(collection);
                list.add(new Task(order.id, str, order.due, System.currentTimeMillis(), null));
                taskStore.save(list);
                ZettelWidgetController.enqueueZettel(context, order, ExistingWorkPolicy.KEEP);
            }
        }
        Object obj2 = ZettelWidgetController.INSTANCE.updateAll(context, $completion);
        // The suspension marker is passed back so the caller can resume later. Otherwise the
        // action finishes with Unit.INSTANCE.
        return obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj2 : Unit.INSTANCE;
    }
}
