/*
 * Error handler that passes any failure unchanged to Timber's error-level logging.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityBindObservable4 : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    timber.log.Timber.e(e)
  }
}
