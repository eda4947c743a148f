/*
 * Decorates another Loader so that a MediaOverrideSource is loaded through its wrapped source and
 * the result passed through its filter.
 */
package com.naver.prismplayer

import io.reactivex.Single

class MediaOverrideSourceLoader(private val baseLoader: Loader) : Loader {
    /**
     * Any other source goes to baseLoader unchanged; the filter runs only on emitted Media, so
     * load errors skip it.
     */
    override fun load(source: Source, param: Loader.Parameter): Single<Media> = when {
        source is MediaOverrideSource -> baseLoader.load(source.source, param)
            .map { source.filter(it) }
        else -> baseLoader.load(source, param)
    }
}
