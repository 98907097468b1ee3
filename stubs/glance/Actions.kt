// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Click actions, their parameters and the runner for callback clicks.
package glance

import android.content.Context
import org.json.JSONObject

interface Action

typealias ActionParameters = H.f_2
typealias ActionParameterKey = H.c_2
typealias ActionParameterPair = H.d_2
typealias ActionCallback = J.a_2
typealias RunCallbackAction = J.e_2
typealias StartActivityIntentAction = J.f_2
typealias StartActivityAction = H.h_2

/** Turns a callback click into the EXTRA_ACTION_KEY string and back, and runs it. */
object ActionRunner {
    internal fun encode(action: RunCallbackAction): String {
        val params = JSONObject()
        action.parameters.a.forEach { (key, value) -> params.put(key.name, value) }
        return JSONObject().put("c", action.callbackClass.name).put("p", params).toString()
    }

    suspend fun run(context: Context, appWidgetId: Int, actionKey: String) {
        val json = JSONObject(actionKey)
        val callbackClass = Class.forName(json.getString("c")).asSubclass(ActionCallback::class.java)
        val params = json.getJSONObject("p")
        val map = LinkedHashMap<ActionParameterKey, Any>()
        params.keys().forEach { name -> map[ActionParameterKey(name)] = params.get(name) }
        require(appWidgetId != -1) { "no app widget id" }
        callbackClass.getDeclaredConstructor().newInstance().a(context, ActionParameters(map)) // a: onAction
    }
}
