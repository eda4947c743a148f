/*
 * Adapts a MediaLoader to Loader. A loader given to the constructor takes precedence over the
 * source's loader, and with neither it returns Loader.notSupported().
 */
package com.naver.prismplayer

import io.reactivex.Single

class MediaLoaderLoader(private val mediaLoader: MediaLoader? = null) : Loader {

    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        return (mediaLoader ?: (source as? MediaLoaderSource)?.loader)?.media
            ?: Loader.notSupported()
    }
}
