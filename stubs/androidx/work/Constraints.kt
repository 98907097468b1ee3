// Stand-in for AndroidX WorkManager (not served on Maven Central), written for this project:
// constraints, network type and backoff policy.
package androidx.work

enum class BackoffPolicy { EXPONENTIAL }

enum class NetworkType { NOT_REQUIRED, CONNECTED }

class NetworkRequestCompat(networkRequest: Any?) {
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
    internal val networkType: NetworkType = NetworkType.entries[requiredNetworkType - 1]

    companion object {
        @JvmField
        val NONE = Constraints(NetworkRequestCompat(null), 1, false, false, false, false, -1L, -1L, emptySet<Any>())
    }
}
