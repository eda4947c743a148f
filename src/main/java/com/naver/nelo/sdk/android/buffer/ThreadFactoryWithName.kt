/*
 * Creates threads that all carry the given name and that report any uncaught exception through the
 * SDK's inner logger with the thread's description, instead of the default handler.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.ThreadFactory

internal class ThreadFactoryWithName(private val name: String) : ThreadFactory {
  override fun newThread(r: Runnable): Thread {
    val thread = Thread(r, name)
    thread.uncaughtExceptionHandler = ThreadPoolExceptionHandler()
    return thread
  }

  private class ThreadPoolExceptionHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
      RuntimeUtils.getInnerLogger().e("ThreadPoolException: thread = $thread", throwable)
    }
  }
}
