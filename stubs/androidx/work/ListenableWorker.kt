// Stand-in for AndroidX WorkManager (not served on Maven Central), written for this project:
// the worker base classes and their parameters.
package androidx.work

import android.content.Context

/** Made by the WorkManager stand-in for each run. */
class WorkerParameters internal constructor(val inputData: Data)

abstract class ListenableWorker(appContext: Context, params: WorkerParameters) {
    val applicationContext: Context = appContext
    val inputData: Data = params.inputData

    abstract class Result internal constructor() {
        class Success : Result()
        class Retry : Result()
        class Failure : Result()

        companion object {
            @JvmStatic fun success(): Result = Success()
            @JvmStatic fun retry(): Result = Retry()
            @JvmStatic fun failure(): Result = Failure()
        }
    }
}

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): ListenableWorker.Result
}
