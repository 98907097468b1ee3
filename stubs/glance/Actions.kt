// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Click actions, their parameters and the runner for callback clicks.
@file:JvmName("Actions")

package glance

import android.content.Context
import android.content.Intent
import org.json.JSONObject

interface Action

/** Parameter name; equal names are equal keys (they survive the trip through the click intent). */
data class ActionParameterKey(val name: String)

class ActionParameterPair(val key: ActionParameterKey, val value: Any)

class ActionParameters(@JvmField val map: LinkedHashMap<ActionParameterKey, Any>)

interface ActionCallback {
    suspend fun onAction(context: Context, parameters: ActionParameters): Any?
}

/** Runs a new instance of [callbackClass] through the widget's receiver. */
class RunCallbackAction(val callbackClass: Class<out ActionCallback>, val parameters: ActionParameters) : Action

/** Starts [intent] as an activity; the parameters go along as extras. */
class StartActivityIntentAction(val intent: Intent, val parameters: ActionParameters) : Action

/** Opens the package's launcher activity. */
class StartActivityAction(val parameters: ActionParameters) : Action

fun actionParametersOf(vararg pairs: ActionParameterPair): ActionParameters =
    ActionParameters(LinkedHashMap<ActionParameterKey, Any>().apply { pairs.forEach { put(it.key, it.value) } })

fun clickable(modifier: GlanceModifier, action: Action): GlanceModifier = modifier.then(ActionModifier(action))

/** Turns a callback click into the EXTRA_ACTION_KEY string and back, and runs it. */
object ActionRunner {
    internal fun encode(action: RunCallbackAction): String {
        val params = JSONObject()
        action.parameters.map.forEach { (key, value) -> params.put(key.name, value) }
        return JSONObject().put("c", action.callbackClass.name).put("p", params).toString()
    }

    suspend fun run(context: Context, appWidgetId: Int, actionKey: String) {
        val json = JSONObject(actionKey)
        val callbackClass = Class.forName(json.getString("c")).asSubclass(ActionCallback::class.java)
        val params = json.getJSONObject("p")
        val map = LinkedHashMap<ActionParameterKey, Any>()
        // org.json reads a small Long back as an Integer; Glance passes callback parameters in a
        // Bundle, which keeps each value's type.
        params.keys().forEach { name -> map[ActionParameterKey(name)] = params.get(name) }
        require(appWidgetId != -1) { "no app widget id" }
        callbackClass.getDeclaredConstructor().newInstance().onAction(context, ActionParameters(map))
    }
}
