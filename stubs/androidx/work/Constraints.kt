// Stand-in for AndroidX WorkManager (not served on Maven Central), written for this project:
// constraints, network type and backoff policy.
package androidx.work

enum class BackoffPolicy { EXPONENTIAL }

enum class NetworkType { NOT_REQUIRED, CONNECTED }

class NetworkRequestCompat(networkRequest: Any?)

/** Only the network requirement is enforced. */
class Constraints(
    requiredNetworkRequestCompat: NetworkRequestCompat,
    requiredNetworkType: NetworkType,
    requiresCharging: Boolean,
    requiresDeviceIdle: Boolean,
    requiresBatteryNotLow: Boolean,
    requiresStorageNotLow: Boolean,
    contentTriggerUpdateDelayMillis: Long,
    contentTriggerMaxDelayMillis: Long,
    contentUriTriggers: Set<*>,
) {
    internal val networkType: NetworkType = requiredNetworkType

    companion object {
        @JvmField
        val NONE = Constraints(NetworkRequestCompat(null), NetworkType.NOT_REQUIRED, false, false, false, false, -1L, -1L, emptySet<Any>())
    }
}
