/*
 * Loads media by choosing a delegate loader from the source's runtime type and wrapping it in
 * SourceMetaLoader; sources that match no branch fall back to DefaultLoader. Every result passes
 * through the io() helper and applyCustomParamsForGlad. The first load() call on an instance also
 * zips in Gpop.load(), so that media is emitted only after Gpop finishes, and it fails if Gpop
 * fails.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.glad.GladSource
import com.naver.prismplayer.glad.GladSourceLoader
import com.naver.prismplayer.glad.applyCustomParamsForGlad
import com.naver.prismplayer.utils.io

import io.reactivex.Single

import java.util.concurrent.atomic.AtomicBoolean

open class SupportLoader @JvmOverloads constructor(private val inKeyLoader: InKeyLoader? = null) : DefaultLoader() {

    /**
     * Flipped by the first load() call before anything subscribes, so later calls skip Gpop even
     * if that first load never completes.
     */
    private val didOnce = AtomicBoolean(false)
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        val delegation = when (source) {
            is VodSource -> VodSourceLoader(inKeyLoader)
            is LiveSource -> LiveSourceLoader()
            is LivePlayInfoSource -> LivePlayInfoSourceLoader()
            is PlayInfoSource -> PlayInfoSourceLoader()
            is AudioSource -> AudioSourceLoader()
            is AudioTokenSource -> AudioTokenSourceLoader()
            is AudioAnalyticsSource -> AudioAnalyticsSourceLoader(this)
            is TextSource -> TextSourceLoader(this)
            is GladSource -> GladSourceLoader(this)
            is DrmTokenSource -> DrmTokenSourceLoader(this)
            else -> null
        }
        val loader = if (delegation != null) {
            SourceMetaLoader(delegation).load(source, param)
        } else {
            super.load(source, param)
        }
        val result = loader.io()
        // Gpop is loaded together with the first media only
        val finalResult = if (didOnce.compareAndSet(false, true)) {
            result.zipWith(Gpop.load(), { media, _ ->
                media
            })
        } else {
            result
        }.map { it.applyCustomParamsForGlad() }

        return finalResult
    }
}
