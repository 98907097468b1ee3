@file:JvmName("Widgets")

package ui

import android.content.BroadcastReceiver
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.core.AppConstants
import de.valrorel.handy.AbrufWorker
import de.valrorel.handy.WidgetWorker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/** Regular fetch of the transcript (unique "abruf", only with network). */
fun startWorkers(context: Context) {
    val request = PeriodicWorkRequest.Builder(AbrufWorker::class.java, 30, TimeUnit.MINUTES)
        .setConstraints(AppConstants.networkConstraints).build()
    // KEEP leaves an existing "abruf" schedule as it is, so repeated calls do not reset its
    // period. 30 minutes is above WorkManager's 15-minute minimum.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("abruf", ExistingPeriodicWorkPolicy.KEEP, request)
}

/** Regular redraw of the widgets (unique "widget"), so dates and "seit …" stay right. */
fun startUpdates(context: Context) {
    // No constraints, so redraws also run offline.
    val request = PeriodicWorkRequest.Builder(WidgetWorker::class.java, 30, TimeUnit.MINUTES).build()
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("widget", ExistingPeriodicWorkPolicy.KEEP, request)
}

/** Runs a receiver's block in a coroutine on the dispatcher and keeps the broadcast open until it ends. */
fun runScoped(receiver: BroadcastReceiver, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) {
    // finish runs in finally, so the broadcast is released even when block throws. The scope is
    // bound to no lifecycle.
    val pending = receiver.goAsync()
    CoroutineScope(dispatcher).launch {
        try {
            block()
        } finally {
            pending?.finish()
        }
    }
}
