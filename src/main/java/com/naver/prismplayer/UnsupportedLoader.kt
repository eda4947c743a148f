/*
 * Rejects every source by returning notSupported() with the optional construction message.
 */
package com.naver.prismplayer

import io.reactivex.Single

internal class UnsupportedLoader(private val message: String? = null) : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> = notSupported(message)
}
