/*
 * Disposes an RxJava Disposable unless it is null or already disposed.
 */
package tv.vallerio.sdk.util

import io.reactivex.disposables.Disposable

object DisposableUtils {
  @JvmStatic
  fun dispose(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) disposable.dispose()
  }
}
