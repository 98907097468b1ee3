// Stand-in for AndroidX WorkManager (not served on Maven Central), written for this project:
// constraints, network type and backoff policy.
package androidx.work

enum class BackoffPolicy { EXPONENTIAL, LINEAR }

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED, TEMPORARILY_UNMETERED }

class NetworkRequestCompat(val networkRequest: Any?) {
    companion object
}

/** Only the network requirement is enforced; [requiredNetworkType] is NetworkType ordinal + 1. */
class Constraints(
    requiredNetworkRequestCompat: NetworkRequestCompat,
    requiredNetworkType: Int,
    requiresCharging: Boolean,
    requiresDeviceIdle: Boolean,
    requiresBatteryNotLow: Boolean,
    requiresStorageNotLow: Boolean,
    contentTriggerUpdateDelayMillis: Long,
    contentTriggerMaxDelayMillis: Long,
    contentUriTriggers: Set<*>,
) {
    // A bare network request (no type) counts as CONNECTED.
    internal val networkType: NetworkType = when (val t = NetworkType.entries.getOrNull(requiredNetworkType - 1)) {
        null, NetworkType.NOT_REQUIRED ->
            if (requiredNetworkRequestCompat.networkRequest != null) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED
        else -> t
    }

    companion object {
        @JvmField
        val NONE = Constraints(NetworkRequestCompat(null), 1, false, false, false, false, -1L, -1L, emptySet<Any>())
    }
}
