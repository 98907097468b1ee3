/*
 * Builds a composable that derives an inbox state from stored data and hands it to
 * FlowScreensKt.showSection. The state depends on stored account fields, a decline flag, a
 * transcript JSON, the widget's hidden and crossed ids and a pending queue. It is rebuilt only
 * when the preferences' last-update stamp changes. The result is NotConfigured, InvalidSecret, or
 * a ListState whose rows put priority-1 tasks first, then dated tasks by due date.
 */
package app.core

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.datastore.preferences.core.Preferences
import app.data.ZettelRepository
import app.prefs.LocalPreferences
import app.transcript.parseTranscript
import app.widget.WidgetStore
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import store.PendingQueue

/**
 * A missing last-update stamp counts as 0L, so the state is still computed once.
 */
internal fun inboxContent(loader: AppWidgetUpdater, context: Context): @Composable () -> Unit = {
    val stamp = (LocalPreferences.current as Preferences)[AppConstants.lastUpdate] ?: 0L

    // Zustand wird neu berechnet, sobald sich der Zeitstempel ändert
    val state: InboxState = remember(stamp) {
        val prefs = context.applicationContext.getSharedPreferences("flow", Context.MODE_PRIVATE)

        // Any of the three required strings being absent makes the whole account null; the lock is
        // kept only when it matches Crypto.idPattern, otherwise null.
        val account = run {
            val address = prefs.getString("adresse", null) ?: return@run null
            val phoneWord = prefs.getString("handyWort", null) ?: return@run null
            val secret = prefs.getString("schluessel", null) ?: return@run null
            val lock = prefs.getString("schloss", null)
            Settings(address, phoneWord, secret, if (lock == null || !Crypto.idPattern.matches(lock)) null else lock)
        }

        // Unparseable JSON yields null instead of throwing, which leads to the empty ListState
        // below.
        val transcript = prefs.getString("abschrift", null)?.let { json ->
            runCatching { parseTranscript(json) }.getOrNull()
        }

        val zone = ZoneId.systemDefault()
        val (hidden, crossed) = WidgetStore.loadChecked(context)
        val declined = prefs.getBoolean("abgelehnt", false)
        val pending = PendingQueue(context).open().pending.read()
        // Counts only pending entries that ZettelRepository.restore accepts without throwing.
        val offline = pending.count { (key, value) -> runCatching { ZettelRepository.restore(key, value) }.exceptionOrNull() == null }

        val today = LocalDate.now(zone).toString()
        val now = System.currentTimeMillis()

        // Check order matters: a missing account wins over the decline flag, and both win over any
        // transcript.
        when {
            account == null -> NotConfigured
            declined -> InvalidSecret
            transcript != null -> {
                val tasks = transcript.tasks

                // Aufgaben mit Priorität 1 zuerst, danach die fälligen sortiert
                val pinned = tasks.filter { it.priority == 1 }
                // Tasks for which latestDueUntil returns null are dropped; the original index is
                // kept as the last sort key.
                val dated = tasks.mapIndexedNotNull { index, task ->
                    if (task.priority == 1) return@mapIndexedNotNull null
                    DueDates.latestDueUntil(task, today)?.let { due -> Triple(task, index, due) }
                }
                // Ties on due date fall back to time, then to transcript order, so the ordering is
                // stable.
                val byDue = compareBy<Triple<TranscriptTask, Int, String>>(
                    { it.third },
                    { it.first.time },
                    { it.second },
                )
                val sorted = dated.sortedWith(byDue).map { it.first }

                val rows = (pinned + sorted).map { task ->
                    val due = DueDates.latestDueUntil(task, today)
                    // Compares date strings lexically, which matches calendar order for the ISO
                    // form that LocalDate.toString and LocalDate.parse use.
                    val overdue = due != null && due < today
                    val parts = ArrayList<String>()
                    if (overdue) {
                        // A due date three days before today gives 3 and the text "seit 3 Tagen".
                        val days = ChronoUnit.DAYS.between(LocalDate.parse(due!!), LocalDate.parse(today))
                        parts += if (days == 1L) "seit gestern" else "seit $days Tagen"
                    } else if (task.due == today) {
                        task.time?.let { start ->
                            parts += task.timeUntil?.let { end -> start + "\u2013" + end } ?: start
                        }
                    }
                    if (task.efficiency == 1) {
                        parts += "\u26a1"
                    }
                    task.context?.let { parts += it }
                    ReminderRow(task.id, task.text, parts.joinToString(" \u00b7 "), overdue, task.due)
                }

                // Hidden rows are removed before counting, and crossed rows don't count as open.
                val visible = rows.filter { !hidden.contains(it.id) }
                val openCount = visible.count { !crossed.contains(it.id) }

                val synced = Instant.ofEpochMilli(transcript.stamp).atZone(zone)
                val current = Instant.ofEpochMilli(now).atZone(zone)
                // Counts calendar days, not elapsed hours: a sync at 23:50 seen at 00:10 gives 1,
                // shown as "gestern 23:50". A future stamp gives a negative value and shows as
                // today.
                val daysAgo = ChronoUnit.DAYS.between(synced.toLocalDate(), current.toLocalDate())
                val clock = String.format("%02d:%02d", synced.hour, synced.minute)
                // dayOfWeek.value runs from 1 for Monday, so weekdays is indexed from Monday at 0.
                val syncedAt = when {
                    daysAgo <= 0L -> "heute $clock"
                    daysAgo == 1L -> "gestern $clock"
                    else -> String.format(
                        DueDates.weekdays[synced.dayOfWeek.value - 1] + " %02d.%02d., " + clock,
                        synced.dayOfMonth,
                        synced.monthValue,
                    )
                }

                // Keeps only crossed ids that are still visible, so hidden or vanished tasks
                // aren't reported.
                val crossedVisible = crossed.filter { id -> visible.any { it.id == id } }.toSet()

                ListState(
                    openCount,
                    offline,
                    visible,
                    syncedAt,
                    crossedVisible
                )
            }
            else -> ListState(
                0,
                offline,
                emptyList<ReminderRow>(),
                null,
                emptySet<String>()
            )
        }
    }

    FlowScreensKt.showSection(state, currentComposer, 0)
}
