/*
 * Wraps another Loader so that media loaded for a DrmTokenSource's base source carries a DRM
 * protection obtained first. When the source has both a token and a license URL, the protection is
 * WIDEVINE, and the token is also sent as an "aegis-token" request property. Otherwise it comes
 * from the source's drmTokenLoader callback. The base loader runs only after that Single succeeds,
 * and then each stream's protection list is rebuilt.
 */
package com.naver.prismplayer

import io.reactivex.Single

/**
 * `DrmTokenSource`를 로딩하는 Loader.
 */
class DrmTokenSourceLoader(
    private val baseLoader: Loader
) : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        if (source !is DrmTokenSource) {
            return notSupported()
        }

        val tokenSingle = if (source.token != null && source.licenseUrl != null) {
            Single.just(
                ContentProtection(
                    protectionSystem = ProtectionSystem.WIDEVINE,
                    licenseToken = source.token,
                    licenseUrl = source.licenseUrl,
                    requestProperties = mapOf("aegis-token" to source.token)
                )
            )
        } else {
            // Reached when token or licenseUrl is null. With no loader either, the result is an
            // invalid-params failure instead of a load.
            val tokenLoader = source.drmTokenLoader ?: return Loader.invalidParams("Need `DrmTokenLoader`")

            tokenLoader(source)
        }
        return tokenSingle.flatMap { drm ->
            baseLoader.load(source.baseSource, param)
                .map { media ->
                    media.buildUpon()
                        .mediaStreamSets(media.mediaStreamSets.map { streamSet ->
                            streamSet.copy(mediaStreams = streamSet.mediaStreams.mapTo(mutableListOf()) { stream ->
                                val cd = stream.contentProtections?.firstOrNull { cd ->
                                    cd.protectionSystem == drm.protectionSystem
                                }
                                // Fields already on the stream for the same protection system take
                                // priority. For example, a stream's own licenseUrl is kept, while
                                // a missing token falls back to the fetched one.
                                val contentProtection = mutableListOf(
                                    drm.copy(
                                        protectionSystem = cd?.protectionSystem ?: drm.protectionSystem,
                                        licenseToken = cd?.licenseToken ?: drm.licenseToken,
                                        licenseUrl = cd?.licenseUrl ?: drm.licenseUrl
                                    )
                                )
                                // Protections for other systems follow the merged entry, so the
                                // matching system comes first and appears exactly once.
                                contentProtection.addAll(stream.contentProtections.orEmpty()
                                    .filter { cd ->
                                    cd.protectionSystem != drm.protectionSystem
                                }
                                )
                                stream.copyWith(contentProtections = contentProtection)
                            })
                        })
                        .build()
                }
        }
    }
}
