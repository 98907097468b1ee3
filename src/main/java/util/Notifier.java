package util;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;

import app.core.ZettelWidgetController;
import app.data.ZettelRepository;

import store.PendingQueue;

/**
 * Sends a queued entry again at once.
 */
public final class Notifier {
    public static void deliver(Context context, String taskId) {
        String entry = new PendingQueue(context).open().pending.read().get(taskId);
        // Without a queued entry (sent or taken back) nothing is enqueued.
        if (entry != null) {
            ZettelWidgetController.enqueueZettel(context, ZettelRepository.restore(taskId, entry), ExistingWorkPolicy.REPLACE);
        }
    }
}
