/*
 * Submits a RequestTask and blocks for its Response: on the sync executor without limit when
 * timeoutMillis is not positive, else on the async executor bounded by it.
 */
package ai.telnonix.moment.http.raw

import ai.telnonix.moment.task.TaskExecutors
import java.util.concurrent.TimeUnit

internal fun fetch(request: Request, timeoutMillis: Long): Response {
  return if (timeoutMillis <= 0) {
    RequestTask(TaskExecutors.syncExecutor, request).let {
      TaskExecutors.syncExecutor.submit(it)
      it.get()
    }
  } else {
    RequestTask(TaskExecutors.asyncExecutor, request).let {
      TaskExecutors.asyncExecutor.submit(it)
      it.get(timeoutMillis, TimeUnit.MILLISECONDS)
    }
  }
}
