/*
 * Error handler that logs the received throwable through Timber's error call.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityOnStop7 : Consumer<Throwable> {
  override fun accept(it: Throwable) {
    timber.log.Timber.e(it)
  }
}
