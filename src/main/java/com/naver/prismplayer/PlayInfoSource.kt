/*
 * Source backed by a play-info object, which becomes both the source data and the basis of its id.
 * It also carries the API stage and region used when loading.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD
import com.naver.prismplayer.utils.defaultRegionOf

class PlayInfoSource @JvmOverloads constructor(val playInfo: Any,
                                               title: String? = null,
                                               description: String? = null,
                                               coverUrl: String? = null,
                                               val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
                                               val region: String? = defaultRegionOf(),
                                               extras: Map<String, Any> = mutableMapOf())
    : Source("playinfo://" + when (playInfo) {
            is PlayInfo -> playInfo.meta?.masterVideoId
            is MPD -> playInfo.videoId
            else -> "und"
        }, data = playInfo, title = title, description = description,
        coverUrl = coverUrl, extras = extras.toMutableMap()) {

    // Goes through the constructor, so the id is recomputed from any new playInfo. By default,
    // extras are copied into a fresh map.
    @JvmOverloads
    fun copy(playInfo: Any = this.playInfo,
             title: String? = this.title,
             description: String? = this.description,
             coverUrl: String? = this.coverUrl,
             apiStage: MediaApi.Stage = this.apiStage,
             region: String? = this.region,
             extras: Map<String, Any> = this.extras.toMutableMap()): PlayInfoSource =
        PlayInfoSource(playInfo, title, description, coverUrl, apiStage, region, extras)
}
