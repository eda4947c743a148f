/*
 * Error consumer that logs each received throwable with Timber at error level.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityBindObservable6 : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    timber.log.Timber.e(e)
  }
}
