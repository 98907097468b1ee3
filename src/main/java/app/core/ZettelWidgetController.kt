/*
 * Saves each order to a pending queue and schedules one ZettelWorker run for it through
 * WorkManager, and refreshes every widget of the AppWidgetUpdater type. For each widget, updateAll
 * first rewrites its stored preferences state, then runs an update session, one widget after
 * another.
 */
package app.core

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import de.valrorel.handy.ZettelWorker
import glance.GlanceId
import glance.GlanceIdLookup
import org.json.JSONObject
import state.PreferencesState
import state.GlanceState
import store.PendingQueue
import util.GlanceIds
import java.util.concurrent.TimeUnit

object ZettelWidgetController {
    @JvmStatic
    fun enqueueZettel(context: Context, data: ZettelOrder, policy: ExistingWorkPolicy) {
        val queue = PendingQueue(context).open()
        // The order is stored as JSON under its id; keys k, a with z, and d are written only when
        // context, kind and due are non-null, so a null kind also drops the target.
        queue.update(data.id, JSONObject().put("t", data.text).apply {
            data.context?.let { put("k", it) }
            data.kind?.let { put("a", it).put("z", data.target) }
            data.due?.let { put("d", it) }
        }.toString() )
        val request = OneTimeWorkRequestBuilder<ZettelWorker>().apply {
            // Only orders flagged onlyWithNet wait for the network constraints; all others may run
            // at any time.
            setConstraints(if (data.onlyWithNet) AppConstants.networkConstraints else Constraints.NONE)
            // Retries back off exponentially from waitAtStart in whole seconds, while the first
            // run waits for the full delay in milliseconds.
            setBackoffCriteria(BackoffPolicy.EXPONENTIAL, data.waitAtStart.seconds, TimeUnit.SECONDS)
        }.setInitialDelay(data.delay.toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    "id" to data.id,
                    "text" to data.text,
                    "kontext" to data.context,
                    "art" to data.kind,
                    "ziel" to data.target,
                    "due" to data.due
                )
            )
            .addTag("zettel").build()
        // One unique work name per order id, so the given policy decides what happens when work
        // for the same id is still pending.
        val name = "zettel-" + data.id
        WorkManager.getInstance(context).enqueueUniqueWork(name, policy, request)
    }

    suspend fun updateAll(context: Context) {
        val lookup = GlanceIdLookup(context)
        // An id that is not an app widget id throws and stops the loop, so later widgets are not
        // refreshed.
        lookup.getGlanceIds(AppWidgetUpdater::class.java)
            .forEach { glanceId ->
            val id = (glanceId as? GlanceId)?.appWidgetId
                ?: throw IllegalArgumentException("The glance ID is not the one of an App Widget")
            GlanceState.updateValue(context, PreferencesState, GlanceIds.keyOf(id)) { it }
            val widget = AppWidgetUpdater()
            // Ids from Int.MIN_VALUE to -2 are not real app widget ids.
            if (id in Int.MIN_VALUE..-2) {
                throw IllegalArgumentException("Invalid Glance ID")
            }
            AppWidgetUpdater.update(widget, context, id)
        }
    }
}
