/*
 * Reports the playback position in seconds, with a finished flag, to the media API under the
 * "AudioMediaApi@PlayHistoryPosition" key. Reports go out on the PLAYING, PAUSED and FINISHED
 * states, after each seek and on reset. A report is skipped when its position equals the last one
 * sent.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaApiAnalytics
import com.naver.prismplayer.api.sendAudioHistoryPosition
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.quiet

class AudioHistoryPositionAnalytics : MediaApiAnalytics() {
  companion object {
    private const val TAG = "AudioHistoryPositionAnalytics"
  }

  /**
   * Starts at 0, so a position of exactly 0 is not sent until some other position has been.
   * onReset sets it back to 0.
   */
  private var lastSentPositionMs = 0L

  override val apiKey: String = "AudioMediaApi@PlayHistoryPosition"

  override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: State, exception: PrismPlayerException?) {
    super.onPlayerStateChanged(eventSnippet, state, exception)
    when (state) {
      State.PLAYING, State.PAUSED, State.FINISHED -> {
        Logger.d(TAG, "onPlayerStateChanged : state = $state")
        sendLog(eventSnippet)
      }
      else                                        -> {}
    }
  }

  override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
    super.onSeekFinished(eventSnippet, position)
    sendLog(eventSnippet)
  }

  override fun onReset(eventSnippet: EventSnippet) {
    super.onReset(eventSnippet)
    sendLog(eventSnippet)
    lastSentPositionMs = 0L
  }

  private fun sendLog(eventSnippet: EventSnippet) {
    // Both the URL and the callback data are required; without them nothing is sent.
    if (apiUrl == null || analyticsInfo?.callbackData == null) {
      Logger.w(TAG, "sendApi: invalid arguments apiUrl = $apiUrl callbackData = ${analyticsInfo?.callbackData}")
      return
    }

    // Example: a position of 185000 ms with a duration of 180000 ms counts as finished, so 180.0
    // seconds is sent with finished set to true.
    val isFinished = eventSnippet.playerState == State.FINISHED || (eventSnippet.currentPositionMs >= eventSnippet.durationMs)

    // position이 duration 이상이면 finished로 판단하고 duration을 position으로 전송한다.
    val positionMs = if (isFinished) eventSnippet.durationMs else eventSnippet.currentPositionMs
    // Negative positions are dropped. lastSentPositionMs is updated before the request, so a
    // failed send is not repeated for the same position.
    if (lastSentPositionMs != positionMs && positionMs >= 0) {
      lastSentPositionMs = positionMs
      quiet {
        sendAudioHistoryPosition(apiUrl!!, hmac, positionMs / 1000.0, isFinished, analyticsInfo!!.callbackData!!).subscribe({}, { error ->
          Logger.w(TAG, "sendLog : error = $error")
        })
      }
    }
  }
}
