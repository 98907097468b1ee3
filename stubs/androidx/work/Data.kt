// Stand-in for AndroidX WorkManager (not served on Maven Central), written for this project:
// the worker input data.
package androidx.work

import java.util.Collections

class Data internal constructor(values: Map<String, Any?>) {
    val keyValueMap: Map<String, Any?> = Collections.unmodifiableMap(LinkedHashMap(values))

    fun getString(key: String): String? = keyValueMap[key] as? String
}

fun workDataOf(vararg pairs: Pair<String, Any?>): Data = Data(pairs.toMap())
