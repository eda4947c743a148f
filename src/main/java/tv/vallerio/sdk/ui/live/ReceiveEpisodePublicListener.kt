package tv.vallerio.sdk.ui.live

import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive

/**
 * A part of the live screen that shows items the operator sets for the episode.
 */
interface ReceiveEpisodePublicListener {
    fun onReceiveEpisodePublic(sdkSetEpisodePublicReceive: SdkSetEpisodePublicReceive)
}
