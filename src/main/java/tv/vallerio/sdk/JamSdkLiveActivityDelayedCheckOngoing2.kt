package tv.vallerio.sdk

import io.reactivex.functions.Consumer

internal object JamSdkLiveActivityDelayedCheckOngoing2 : Consumer<Boolean> {
  override fun accept(succeed: Boolean) {
    // Logs the result only; a false value is not acted on here.
    timber.log.Timber.d("ongoing - succeed : %s", succeed)
  }
}
