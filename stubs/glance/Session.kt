// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Widget ids, sessions, the receiver record and tracing.
package glance

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Trace
import app.core.AppWidgetUpdater
import kotlinx.coroutines.withContext
import session.Session
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** The id of an app widget. */
data class GlanceId(val appWidgetId: Int)

/** One update of one widget; it is in the coroutine context while the widget's content is composed. */
class AppWidgetSession(
    val context: Context,
    val id: GlanceId,
    val widget: AppWidgetUpdater,
    val options: Bundle?,
    val extra: Any?,
) : AbstractCoroutineContextElement(Key), Session {
    companion object Key : CoroutineContext.Key<AppWidgetSession>

    override suspend fun run() {
        withContext(this) { widget.provideContent(context) }
    }
}

/** Ends a deleted widget's session; sessions here hold nothing open, so there is nothing to close. */
class DeleteSession(val id: GlanceId, val extra: Any?) : Session {
    override suspend fun run() {}
}

/** The widget's state definition: a datastore Preferences file per widget (state.PreferencesState). */
object DefaultStateDefinition

object TraceConfig {
    val enabled = AtomicBoolean(false)
}

object Tracer {
    fun beginSection(name: String, cookie: Int) {
        if (Build.VERSION.SDK_INT >= 29) Trace.beginAsyncSection(name, cookie)
    }

    fun endSection(name: String, cookie: Int) {
        if (Build.VERSION.SDK_INT >= 29) Trace.endAsyncSection(name, cookie)
    }
}

/** Which receivers show a widget provider (SharedPreferences "glance"), and their widget ids. */
class GlanceIdLookup(context: Context) {
    private val context: Context = context.applicationContext ?: context
    private val prefs get() = context.getSharedPreferences("glance", Context.MODE_PRIVATE)

    suspend fun getGlanceIds(providerClass: Class<*>): List<GlanceId> {
        val manager = AppWidgetManager.getInstance(context)
        return receivers(providerClass).flatMap { manager.getAppWidgetIds(it).asList() }.distinct().map(::GlanceId)
    }

    suspend fun updateReceiver(receiver: AppWidgetProvider, providerClass: Class<*>) {
        val key = key(providerClass)
        val names = prefs.getStringSet(key, null).orEmpty()
        val name = receiver.javaClass.name
        if (name !in names) prefs.edit().putStringSet(key, names + name).apply()
    }

    /**
     * The receiver holding [appWidgetId]: a recorded one, else (not recorded yet) one of the package's
     * widget receivers, else the provider the system knows for that id.
     */
    internal fun receiverFor(providerClass: Class<*>, appWidgetId: Int): ComponentName? {
        val manager = AppWidgetManager.getInstance(context)
        val widgetReceivers = context.packageManager
            .queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName), 0)
            .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
        return (receivers(providerClass) + widgetReceivers).firstOrNull { appWidgetId in manager.getAppWidgetIds(it) }
            ?: manager.getAppWidgetInfo(appWidgetId)?.provider
    }

    private fun receivers(providerClass: Class<*>): List<ComponentName> =
        prefs.getStringSet(key(providerClass), null).orEmpty().map { ComponentName(context.packageName, it) }

    private fun key(providerClass: Class<*>) = "receivers:" + providerClass.name
}
