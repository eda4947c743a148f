/*
 * Builds default playback params, then lets Gpop adjust them from the Wi-Fi state, the configured
 * service id and the media's service name, which is empty when null.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.isWifiConnected
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.SeekParams
class SupportPlaybackParamsFactory : DefaultPlaybackParamsFactory() {

    override fun create(media: Media): PlaybackParams {
        return super.create(media).also {
            val wifiConnected = isWifiConnected(PrismPlayer.configuration.application)
            Gpop.updatePlaybackParams(it, wifiConnected, PrismPlayer.configuration.serviceId, media.mediaMeta.serviceName.orEmpty())
            // Dolby Vision media seek to the closest sync point instead.
            if(media.mediaDimension.hdrType == HdrType.DOLBY_VISION) it.seekParams = SeekParams.CLOSEST_SYNC
        }
    }

}
