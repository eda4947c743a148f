/*
 * Error consumer that logs the leave-episode failure through Timber's error level.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityLeaveEpisode5 : Consumer<Throwable> {
  override fun accept(t: Throwable) {
    timber.log.Timber.e(t)
  }
}
