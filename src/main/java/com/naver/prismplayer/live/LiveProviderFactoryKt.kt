package com.naver.prismplayer.live

import com.naver.prismplayer.Media

/**
 * [Media]의 특성에 따라 기본 [LiveProvider]를 만듭니다.
 */
internal fun createDefaultLiveProvider(media: Media): LiveProvider? {
    // Only live media whose API carries a liveStatus gets a provider. A null result means no
    // provider.
    return if (media.isLive && media.mediaApi.liveStatus != null) {
        // Live Provider
        LiveCloudProvider()
    } else {
        // VOD
        null
    }
}
