// Stand-in for AndroidX WorkManager (not served on Maven Central), written for this project:
// runs work on the main looper (so Robolectric's clock drives it), with unique names, retries and periodic work.
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.runBlocking

enum class ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }

enum class ExistingPeriodicWorkPolicy { KEEP }

class WorkInfo internal constructor(val state: State, val runAttemptCount: Int) {
    enum class State { ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED }
}

class WorkManager private constructor(private val context: Context) {
    private inner class Work(val request: WorkRequest) {
        var state = WorkInfo.State.ENQUEUED
        var attempts = 0
        var blockedBy: Work? = null
        val dependents = mutableListOf<Work>()
        val runner = Runnable { runWork(this) }
        val open get() = state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING
    }

    private val handler = Handler(Looper.getMainLooper())
    private val lock = Any()
    private val unique = HashMap<String, MutableList<Work>>()
    private val waitingForNetwork = LinkedHashSet<Work>()

    fun enqueueUniqueWork(name: String, policy: ExistingWorkPolicy, request: OneTimeWorkRequest) = synchronized(lock) {
        val old = unique[name].orEmpty()
        val last = old.lastOrNull()
        val work = Work(request)
        when {
            policy == ExistingWorkPolicy.KEEP && old.any { it.open } -> return@synchronized
            policy == ExistingWorkPolicy.KEEP || policy == ExistingWorkPolicy.REPLACE || last == null -> {
                old.filter { it.open }.forEach { finish(it, WorkInfo.State.CANCELLED) }
                unique[name] = mutableListOf(work)
                post(work, request.initialDelayMillis)
            }
            last.open -> { // APPEND*: wait for the current last one
                work.blockedBy = last
                last.dependents += work
                unique.getValue(name) += work
            }
            last.state == WorkInfo.State.SUCCEEDED -> {
                unique.getValue(name) += work
                post(work, request.initialDelayMillis)
            }
            else -> { // APPEND_OR_REPLACE after failure/cancel: replace
                unique[name] = mutableListOf(work)
                post(work, request.initialDelayMillis)
            }
        }
        recheckWaiting(work)
    }

    fun enqueueUniquePeriodicWork(name: String, policy: ExistingPeriodicWorkPolicy, request: PeriodicWorkRequest) =
        synchronized(lock) {
            // KEEP: work still open under that name stays.
            if (unique[name].orEmpty().any { it.open }) return@synchronized
            val work = Work(request)
            unique[name] = mutableListOf(work)
            post(work, 0L)
            recheckWaiting(work)
        }

    fun cancelUniqueWork(name: String) = synchronized(lock) {
        unique[name].orEmpty().filter { it.open }.forEach { finish(it, WorkInfo.State.CANCELLED) }
    }

    fun cancelAllWorkByTag(tag: String) = synchronized(lock) {
        unique.values.flatten().filter { it.open && tag in it.request.tags }.forEach { finish(it, WorkInfo.State.CANCELLED) }
    }

    fun getWorkInfosForUniqueWork(name: String): List<WorkInfo> = synchronized(lock) {
        unique[name].orEmpty().map { WorkInfo(it.state, it.attempts) }
    }

    private fun post(work: Work, delayMillis: Long) {
        handler.removeCallbacks(work.runner)
        handler.postDelayed(work.runner, delayMillis.coerceAtLeast(0L))
    }

    /** Work held back by its network constraint gets another look whenever other work is enqueued. */
    private fun recheckWaiting(except: Work) {
        waitingForNetwork.filter { it !== except }.forEach { post(it, 0L) }
    }

    /** Ends [work] and, through the chain, the work appended to it (or releases that work on success). */
    private fun finish(work: Work, state: WorkInfo.State) {
        work.state = state
        handler.removeCallbacks(work.runner)
        waitingForNetwork -= work
        for (next in work.dependents) {
            if (!next.open) continue
            if (state == WorkInfo.State.SUCCEEDED) {
                next.blockedBy = null
                post(next, next.request.initialDelayMillis)
            } else {
                finish(next, state)
            }
        }
    }

    private fun runWork(work: Work) {
        val request: WorkRequest
        val params: WorkerParameters
        synchronized(lock) {
            if (work.state != WorkInfo.State.ENQUEUED || work.blockedBy != null) return
            if (!networkMet(work.request.constraints.networkType)) {
                waitingForNetwork += work
                post(work, RECHECK_MILLIS)
                return
            }
            waitingForNetwork -= work
            work.state = WorkInfo.State.RUNNING
            request = work.request
            params = WorkerParameters(request.inputData)
        }
        val result = try {
            val ctor = request.workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
            ctor.isAccessible = true
            val worker = ctor.newInstance(context, params) as CoroutineWorker
            runBlocking { worker.doWork() }
        } catch (e: Exception) {
            Log.w(TAG, "Work ${request.workerClass.name} failed", e)
            ListenableWorker.Result.failure()
        }
        synchronized(lock) {
            if (work.state != WorkInfo.State.RUNNING) return // cancelled meanwhile
            when {
                result is ListenableWorker.Result.Retry -> {
                    work.attempts++
                    work.state = WorkInfo.State.ENQUEUED
                    post(work, backoffMillis(request, work.attempts))
                }
                request.periodMillis > 0 -> {
                    work.attempts = 0
                    work.state = WorkInfo.State.ENQUEUED
                    post(work, request.periodMillis)
                }
                result is ListenableWorker.Result.Success -> finish(work, WorkInfo.State.SUCCEEDED)
                else -> finish(work, WorkInfo.State.FAILED)
            }
        }
    }

    private fun backoffMillis(request: WorkRequest, attempt: Int): Long =
        (request.backoffMillis * (1L shl (attempt - 1).coerceAtMost(30))).coerceIn(0L, MAX_BACKOFF_MILLIS)

    // Online = the active network has INTERNET, or (Robolectric's default network lacks that capability)
    // its legacy NetworkInfo says connected. The app only asks for a connected network.
    @Suppress("DEPRECATION")
    private fun networkMet(type: NetworkType): Boolean {
        if (type == NetworkType.NOT_REQUIRED) return true
        return try {
            val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false)
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true || cm.activeNetworkInfo?.isConnected == true
        } catch (e: SecurityException) {
            false
        }
    }

    companion object {
        private const val TAG = "WorkManager"
        private const val RECHECK_MILLIS = 15 * 60 * 1000L
        private const val MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L
        private var instance: WorkManager? = null

        /** One instance per application context (a new one when the application changes, e.g. per test). */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManager {
            val app = context.applicationContext ?: context
            instance?.let { if (it.context === app) return it else it.handler.removeCallbacksAndMessages(null) }
            return WorkManager(app).also { instance = it }
        }
    }
}
