// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Composes a widget's content once and hands the RemoteViews to AppWidgetManager.
package content

import android.appwidget.AppWidgetManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import app.prefs.LocalPreferences
import glance.AppWidgetSession
import glance.GlanceApplier
import glance.GlanceIdLookup
import glance.GlanceNode
import glance.CompositionLocals
import glance.Renderer
import state.PreferencesState
import state.GlanceState
import util.GlanceIds
import kotlin.coroutines.coroutineContext

object Support {
    /** Needs the AppWidgetSession in the coroutine context (AppWidgetSession.run puts it there). */
    suspend fun provideComposable(content: @Composable () -> Unit) {
        val session = coroutineContext[AppWidgetSession] ?: error("provideComposable outside an AppWidgetSession")
        val context = session.context
        val appWidgetId = session.id.appWidgetId
        val prefs = GlanceState.getValue(context, PreferencesState, GlanceIds.keyOf(appWidgetId))

        val root = GlanceNode(GlanceNode.BOX)
        val recomposer = Recomposer(coroutineContext)
        val composition = Composition(GlanceApplier(root), recomposer)
        val views = try {
            composition.setContent {
                CompositionLocalProvider(CompositionLocals.LocalContext provides context, LocalPreferences provides prefs, content = content)
            }
            val receiver = GlanceIdLookup(context).receiverFor(session.widget.javaClass, appWidgetId)
            Renderer(context, appWidgetId, receiver).render(root)
        } finally {
            // dispose clears the node tree, so it comes after rendering; cancel ends the recomposer's job.
            composition.dispose()
            recomposer.cancel()
        }
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }
}
