package app.ui;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import de.valrorel.handy.WidgetWorker;

public final class UiHelpers {
    /** Lets WidgetWorker redraw all widgets (unique "widget-neu", APPEND_OR_REPLACE). */
    public static void notifyWidgetsChanged(Context context) {
        // APPEND_OR_REPLACE queues a redraw behind unfinished work rather than dropping or
        // cancelling it.
        WorkManager.getInstance(context).enqueueUniqueWork("widget-neu", ExistingWorkPolicy.APPEND_OR_REPLACE, new OneTimeWorkRequest.Builder(WidgetWorker.class).build());
    }
}
