/*
 * A Loader that returns a MediaSource's Media immediately, and answers any other Source with
 * Loader.notSupported().
 */
package com.naver.prismplayer

import io.reactivex.Single

class MediaSourceLoader : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> =
        if (source is MediaSource) Single.just(source.media)
        else Loader.notSupported()
}
