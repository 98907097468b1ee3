@file:JvmName("TranscriptJson")

package app.transcript

import app.core.JsonMapper
import app.core.Transcript
import org.json.JSONArray
import org.json.JSONObject

/** Reads the stored transcript: {"stand", "heute", "aufgaben": […]}. */
fun parseTranscript(json: String): Transcript {
    val root = JSONObject(json)
    // "stand" and "heute" are required and throw when absent. A missing "aufgaben" gives no tasks.
    return Transcript(root.getLong("stand"), root.getString("heute"), mapObjects(root.optJSONArray("aufgaben"), JsonMapper(1)))
}

/** The string under key, or null when it is missing or JSON null. */
fun optStringOrNull(obj: JSONObject, key: String): String? = if (obj.isNull(key)) null else obj.getString(key)

/** Maps each object of the array; a missing array gives an empty list. */
fun mapObjects(array: JSONArray?, mapper: (JSONObject) -> Any?): List<Any?> =
    if (array == null) emptyList() else List(array.length()) { mapper(array.getJSONObject(it)) }
