/*
 * Handles the audio player timer broadcast. For the TIMER_RINGS action it calls
 * AudioPlayer.resetStopPlayTime, then sends a STOP_PLAYING broadcast; a null context or intent, or
 * any other action, is ignored.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.v2.util.CLog

class TimerBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        CLog.i("TimerBroadcastReceiver:::onReceive")

        if (intent == null) return

        when(intent.action) {
            "com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_RINGS" -> {
                AudioPlayer.resetStopPlayTime()
                // setPackage limits delivery to receivers inside this app's package.
                Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_STOP_PLAYING").setPackage(context.packageName).also {
                    context.sendBroadcast(it)
                }

            }
        }
    }


}
