package com.naver.prismplayer

import com.naver.prismplayer.utils.io
import io.reactivex.Single

/**
 * ManifestPreLoader는 다음 Manifest를 로딩하는 {@link com.naver.prismplayer.Loader}입니다.
 *
 *  - HLS Master playlist
 *  - HLS Adaptive playlists
 *  - DASH
 *
 * ManifestPreLoader는 기저 Loader를 사용하여 Media를 로딩한 후 [Media.loadManifest]를 호출하여 Manifest 이용 가능 Media 객체를 생성합니다.

 * ManifestPreLoader를 사용하기 위한 기저 Loader가 필수입니다.
 *
 * @property baseLoader 기저 MediaLoader
 */
class ManifestPreLoader(
    private val baseLoader: Loader
) : Loader {

    /**
     * Errors from baseLoader still fail the Single; only manifest fetch failures fall back to the
     * base media.
     */
    override fun load(source: Source, param: Loader.Parameter): Single<Media> =
        baseLoader.load(source, param)
            .flatMap { it.loadManifest() }
            .io()
}
