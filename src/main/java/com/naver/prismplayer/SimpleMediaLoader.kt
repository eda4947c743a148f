/*
 * Supplies a Media that is either given directly or built once from a PlayInfo. The result is
 * cached so that later subscriptions get it immediately.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.mediaOf
import com.naver.prismplayer.utils.io
import io.reactivex.Single

class SimpleMediaLoader @JvmOverloads constructor(
        private var loadedMedia: Media?,
        private val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
) : MediaLoader {
    constructor(playInfo: PlayInfo) : this(null) {
        this.playInfo = playInfo
    }

    /**
     * The primary constructor initializes this to null before the secondary constructor's body
     * runs, so the PlayInfo assigned there is kept.
     */
    private var playInfo: PlayInfo? = null

    override val media: Single<Media> get() {
        loadedMedia?.also { return Single.just(it) }

        return playInfo?.let { p ->
            Single.just(p)
                    .map { mediaOf(it, apiStage = apiStage) }
                    .io()
                    .doOnSuccess {
                        loadedMedia = it
                    }
        } ?: Single.error(IllegalArgumentException("Need `Media`"))
    }
}
