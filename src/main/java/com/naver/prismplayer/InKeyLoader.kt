/*
 * Resolves a VodSource asynchronously into another VodSource emitted through a Single.
 */
package com.naver.prismplayer

import io.reactivex.Single

interface InKeyLoader {

    fun load(source: VodSource): Single<VodSource>
}
