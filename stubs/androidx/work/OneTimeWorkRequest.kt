// Stand-in for AndroidX WorkManager (not served on Maven Central), written for this project:
// one-off and periodic work requests with their builders.
package androidx.work

import java.util.concurrent.TimeUnit

abstract class WorkRequest internal constructor(
    internal val workerClass: Class<out ListenableWorker>,
    internal val constraints: Constraints,
    internal val inputData: Data,
    internal val initialDelayMillis: Long,
    internal val backoffMillis: Long,
    internal val periodMillis: Long, // 0 = one-off
    internal val tags: Set<String>,
)

private const val DEFAULT_BACKOFF_MILLIS = 30_000L

class OneTimeWorkRequest private constructor(b: Builder) : WorkRequest(
    b.workerClass, b.constraints, b.inputData, b.initialDelayMillis, b.backoffMillis, 0L, b.tags,
) {
    class Builder(internal val workerClass: Class<out ListenableWorker>) {
        internal var constraints = Constraints.NONE
        internal var inputData = Data(emptyMap())
        internal var initialDelayMillis = 0L
        internal var backoffMillis = DEFAULT_BACKOFF_MILLIS
        internal val tags = LinkedHashSet<String>()

        fun setConstraints(constraints: Constraints): Builder = apply { this.constraints = constraints }
        fun setBackoffCriteria(policy: BackoffPolicy, delay: Long, unit: TimeUnit): Builder =
            apply { backoffMillis = unit.toMillis(delay) } // EXPONENTIAL, the only policy
        fun setInitialDelay(delay: Long, unit: TimeUnit): Builder = apply { initialDelayMillis = unit.toMillis(delay) }
        fun setInputData(data: Data): Builder = apply { inputData = data }
        fun addTag(tag: String): Builder = apply { tags += tag }
        fun build() = OneTimeWorkRequest(this)
    }
}

inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)

class PeriodicWorkRequest private constructor(b: Builder) : WorkRequest(
    b.workerClass, b.constraints, Data(emptyMap()), 0L, DEFAULT_BACKOFF_MILLIS,
    b.intervalMillis, emptySet(),
) {
    class Builder(internal val workerClass: Class<out ListenableWorker>, repeatInterval: Long, unit: TimeUnit) {
        internal val intervalMillis = unit.toMillis(repeatInterval).coerceAtLeast(1L)
        internal var constraints = Constraints.NONE

        fun setConstraints(constraints: Constraints): Builder = apply { this.constraints = constraints }
        fun build() = PeriodicWorkRequest(this)
    }
}
