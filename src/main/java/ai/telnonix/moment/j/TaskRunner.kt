/*
 * Runs a Callable on the executor from ExecutorProvider and exposes its outcome as a Play services
 * Task, with call and run as aliases of runAsTask.
 */
package ai.telnonix.moment.j

import ai.telnonix.moment.d.ExecutorProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable

object TaskRunner {

  @JvmStatic
  fun <TResult> call(callable: Callable<TResult>): Task<TResult> = runAsTask(callable)

  @JvmStatic
  fun <TResult> run(callable: Callable<TResult>): Task<TResult> = runAsTask(callable)

  @JvmStatic
  fun <TResult> runAsTask(callable: Callable<TResult>): Task<TResult> =
    ExecutorProvider.getExecutor().let { exec ->
      TaskCompletionSource<TResult>().also { completionSource ->
        exec.execute { complete(completionSource, callable) }
      }.task
    }

  private fun <TResult : Any?> complete(completionSource: TaskCompletionSource<TResult>, callable: Callable<TResult>) {
    completionSource.run {
      // setException accepts only Exception, so Errors and other Throwables are wrapped in
      // RuntimeException before they complete the task.
      runCatching { setResult(callable.call()) }.onFailure { t ->
        when(t) {
          is Exception -> setException(t)
          else -> setException(RuntimeException(t))
        }
      }
    }
  }
}
