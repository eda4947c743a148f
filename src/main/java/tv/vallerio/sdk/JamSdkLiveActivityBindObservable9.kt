/*
 * Error consumer that hands each throwable to Timber for error logging.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityBindObservable9 : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    timber.log.Timber.e(e)
  }
}
