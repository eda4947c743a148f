/*
 * Rx filter that passes a set-episode-public message only when its sdkEpisodePublic is present and
 * carries a non-null type.
 */
package tv.vallerio.sdk.ui.live

import io.reactivex.functions.Predicate

import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive

internal object LiveOverlayCoordinatorPublicFilter: Predicate<SdkSetEpisodePublicReceive> {
    override fun test(setEpisodePublicReceive: SdkSetEpisodePublicReceive): Boolean {
        return setEpisodePublicReceive.sdkEpisodePublic?.type != null
    }
}
