/*
 * Wraps live play info that has already been fetched as a Source. Its id is the meta liveId, or
 * the contentId when liveId is null, and the API stage and region are kept alongside it for
 * loading.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.live.contentId
import com.naver.prismplayer.utils.defaultRegionOf

class LivePlayInfoSource(
    val playInfo: Live.PlayInfo,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    val region: String? = defaultRegionOf()
) : Source(
    id = playInfo.meta.liveId ?: playInfo.meta.contentId,
    data = playInfo,
    title = title,
    description = description,
    coverUrl = coverUrl
) {

    /**
     * Any argument left out keeps this instance's value, so copy(region = null) changes only the
     * region; JvmOverloads lets Java callers omit trailing arguments.
     */
    @JvmOverloads
    fun copy(
        playInfo: Live.PlayInfo = this.playInfo,
        title: String? = this.title,
        description: String? = this.description,
        coverUrl: String? = this.coverUrl,
        apiStage: MediaApi.Stage = this.apiStage,
        region: String? = this.region
    ): LivePlayInfoSource = LivePlayInfoSource(playInfo, title, description, coverUrl, apiStage, region)
}
