/*
 * Builds the service connection for AudioPlayerService, and a view-model factory that wraps that
 * connection.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.util

import android.content.ComponentName
import android.content.Context
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayerService
import com.dalritix.dalritix.v2.view.mindkey.player.audio.connect.AudioServiceConnection

object InjectorUtil {

    fun provideMindKeyAudioPlayerServiceConnection(context: Context): AudioServiceConnection {
        return AudioServiceConnection.getAudioServiceConnection(
            context,
            ComponentName(context, AudioPlayerService::class.java)
        )
    }

    fun provideMindKeyPlayerViewModel(): MindKeyPlayerViewModel.Factory {
        // The !! throws if the global application context is still null, so this must only be
        // called after that context is set.
        return MindKeyPlayerViewModel.Factory(provideMindKeyAudioPlayerServiceConnection(DalriTixApp.getGlobalApplicationContext()!!))
    }

}
