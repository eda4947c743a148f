/*
 * Consumer that logs the leave-episode response's string form at debug level and takes no other
 * action.
 */
package tv.vallerio.sdk

import io.reactivex.functions.Consumer

import tv.vallerio.sdk.protocol.response.SdkLeaveEpisodeResponse

internal object JamSdkLiveActivityLeaveEpisode4 : Consumer<SdkLeaveEpisodeResponse> {
  override fun accept(response: SdkLeaveEpisodeResponse) {
    timber.log.Timber.d(response.toString())
  }
}
