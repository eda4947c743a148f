package com.dalritix.dalritix.v2.view.mindkey.player.audio

/**
 * Custom commands that the media session's playback preparer answers.
 */
object MindKeyPlaybackCommand {
    const val COMMAND_PLAY_UNREADY = "COMMAND_PLAY_UNREADY"
}
