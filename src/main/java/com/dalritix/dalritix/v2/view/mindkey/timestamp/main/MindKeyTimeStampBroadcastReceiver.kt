/*
 * Turns one broadcast action into a call to the constructor's optional callback, so a host can
 * reload total play time on demand.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MindKeyTimeStampBroadcastReceiver(
    private val loadTotalPlayTime: (() -> Unit)?
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
      // Null intents, null actions and any other action do nothing.
      intent?.action?.let { action ->
          when(action) {
              "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LOAD_TOTAL_PLAY_TIME" -> {
                  loadTotalPlayTime?.invoke()
              }
          }
      }
    }
}
