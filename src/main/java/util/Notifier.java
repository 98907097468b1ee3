package util;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;

import app.core.ZettelWidgetController;
import app.data.ZettelRepository;

import store.ScopeProvider;

/**
 * Sends a queued entry again at once.
 */
public final class Notifier {
    public static void deliver(Context context, String taskId) {
        String entry = new ScopeProvider(context).scope().target.read().get(taskId);
        if (entry != null) {
            ZettelWidgetController.enqueueZettel(context, ZettelRepository.restore(taskId, entry), ExistingWorkPolicy.REPLACE);
        }
    }
}
