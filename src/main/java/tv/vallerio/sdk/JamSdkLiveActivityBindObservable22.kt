/*
 * Error consumer that reports each throwable to Timber's error log.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityBindObservable22 : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    timber.log.Timber.e(e)
  }
}
