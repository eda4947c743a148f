/*
 * Names a command sent to a player through sendAction, with an optional payload in userData and a
 * needSynchronized flag. As a data class, two actions are equal only when name, userData and
 * needSynchronized all match. The companion holds the recognized action names, and RESTORED and
 * SUSPENDED are visible only inside the module.
 */
package com.naver.prismplayer.player

data class Action @JvmOverloads constructor(val name: String, val userData: Any? = null, val needSynchronized: Boolean = false) {
    companion object {
        internal const val RESTORED = "RESTORED"
        internal const val SUSPENDED = "SUSPENDED"

        const val AUDIO_OFFLOAD = "AUDIO_OFFLOAD"
        const val DEEP_PAUSE = "DEEP_PAUSE"
        const val DOWNGRADE_MAX_RESOLUTION = "DOWNGRADE_MAX_RESOLUTION"
        const val DIMENSION_REQUIRE = "DIMENSION_REQUIRE"
        const val INVALIDATE_SURFACE = "INVALIDATE_SURFACE"
        const val LIFECYCLE_RESUMED = "LIFECYCLE_RESUMED"
        const val LIFECYCLE_PAUSED = "LIFECYCLE_PAUSED"

        const val LIVE_LATENCY_CHANGED = "LIVE_LATENCY_CHANGED"
        const val LIVE_EDGE = "LIVE_EDGE"
        const val PLAYBACK_PARAMS = "PLAYBACK_PARAMS"
        const val RELEASE_AUDIO_FOCUS = "RELEASE_AUDIO_FOCUS"
        const val VIDEO_DISABLED = "VIDEO_DISABLED"
        const val VIEWPORT_SIZE_CHANGED = "VIEWPORT_SIZE_CHANGED"
        const val SOURCE_RESTART = "SOURCE_RESTART"
        const val PLAYER_PRIORITY = "PLAYER_PRIORITY"
        const val ASSERT_PLAYLIST_STUCK = "ASSERT_PLAYLIST_STUCK"
        const val AD_CONTAINER_CHANGED = "AD_CONTAINER_CHANGED"
        /**
         * The string value differs from the constant's name, and receivers such as
         * AdPlayer.sendAction compare against the value.
         */
        const val AD_RENDERING_SETTING_CHANGED = "AD_RENDER_SETTING_CHANGED"
        const val STREAM_AD_CONTAINER_CHANGED = "STREAM_AD_CONTAINER_CHANGED"
        const val SEND_AD_EVENT = "SEND_AD_EVENT"
        const val PEER_NETWORK_URI_RESOLVER = "PEER_NETWORK_URI_RESOLVER"
        const val PLAYER_FACTORY = "PLAYER_FACTORY"
        const val MULTIVIEW_FRAME_METADATA = "MULTIVIEW_FRAME_METADATA"
    }
}
