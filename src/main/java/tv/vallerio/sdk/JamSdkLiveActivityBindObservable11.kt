/*
 * Error consumer that logs any stream failure through Timber at error level.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityBindObservable11 : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    timber.log.Timber.e(e)
  }
}
