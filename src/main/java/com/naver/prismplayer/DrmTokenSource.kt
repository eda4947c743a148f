package com.naver.prismplayer

import io.reactivex.Single

/**
 * DRM 토큰이 필요할 경우 토큰을 별도로 발급 받는 소스
 * @constructor
 * @param baseSource 재생할 소스
 * @param drmTokenLoader DRM 토큰 발급 함수
 */
class DrmTokenSource private constructor(
    val baseSource: Source,
    val drmTokenLoader: ((DrmTokenSource) -> Single<ContentProtection>)? = null,
    val token: String? = null,
    val licenseUrl: String? = null
) : Source(
    id = baseSource.id,
    url = baseSource.url,
    data = baseSource.data,
    extras = baseSource.extras,
    title = baseSource.title,
    description = baseSource.description,
    coverUrl = baseSource.coverUrl
) {

    /**
     * For lazily fetched tokens; the loader passes this source to drmTokenLoader.
     */
    constructor(
        baseSource: Source,
        drmTokenLoader: (DrmTokenSource) -> Single<ContentProtection>
    ) : this(baseSource, drmTokenLoader, null, null)

    /**
     * For a known token and license URL; the loader builds a Widevine protection from them and
     * needs no drmTokenLoader.
     */
    constructor(
        baseSource: Source,
        token: String,
        licenseUrl: String
    ) : this(baseSource, null, token, licenseUrl)
}
