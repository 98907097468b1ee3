package app.core

import android.content.Context
import android.os.Build
import android.util.Log
import content.Support
import de.valrorel.handy.R
import glance.AppWidgetSession
import glance.DefaultStateDefinition
import glance.DeleteSession
import glance.GlanceId
import glance.TraceConfig
import glance.Tracer
import session.SessionManager
import session.SessionManagerImpl
import state.PreferencesState
import state.GlanceState
import util.GlanceIds
import java.util.concurrent.CancellationException

class AppWidgetUpdater {
    val layoutId: Int = R.layout.outbox_list_widget
    val sessionManager: SessionManager = SessionManagerImpl
    val stateDefinition: DefaultStateDefinition = DefaultStateDefinition
    val preferencesState: PreferencesState? = PreferencesState

    /**
     * Ends the widget's session first, then runs the deletion callback; the widget's stored state
     * is deleted in the finally block no matter how the callback ends.
     */
    suspend fun delete(context: Context, id: Int) {
        sessionManager.run(DeleteSession(GlanceId(id), null))

        try {
            // The deletion callback of this widget does nothing.
        } catch (cancelException: CancellationException) {
            // Cancellation is ignored; the stored state is removed below either way.
        } catch (userException: Throwable) {
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", userException)
        } finally {
            // Runs after success, failure or cancellation of the callback, and is skipped only
            // when preferencesState is null.
            preferencesState?.let {
                GlanceState.deleteStore(context, it, GlanceIds.keyOf(id))
            }
        }
    }

    suspend fun provideContent(context: Context) {
        Support.provideComposable {
            inboxContent(this@AppWidgetUpdater, context)()
        }
    }

    companion object {
        // Runs an update session for the widget with the given app widget id.
        suspend fun update(appWidget: AppWidgetUpdater, context: Context, id: Int) {
            // Tracing needs API 29 or higher and the enabled flag; otherwise the update runs
            // untraced.
            val traced = Build.VERSION.SDK_INT >= 29 && TraceConfig.enabled.get()
            if (traced) {
                Tracer.beginSection("GlanceAppWidget::update", 0)
            }
            try {
                appWidget.sessionManager.run(
                    AppWidgetSession(context, GlanceId(id), appWidget, null, null)
                )
            } finally {
                if (traced) {
                    Tracer.endSection("GlanceAppWidget::update", 0)
                }
            }
        }
    }
}
