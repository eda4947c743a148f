/*
 * Picks a Loader for a Source by checking its type in a fixed order, falls back to guessing the
 * URL's protocol, and wraps the chosen loader in SourceMetaLoader to produce the Media.
 */
package com.naver.prismplayer

import io.reactivex.Single

/**
 * 기본적으로 제공되는 [Source]로부터 [Media]를 얻기위한 [Loader]구현체.
 * Source를 분석해서 적절한 [Loader]구현체를 이용해 Meta를 취득한다.
 *
 */
open class DefaultLoader : Loader {
    override fun load(source: Source, param: Loader.Parameter): Single<Media> {
        // Checks run top to bottom and the first match wins, so a source matching several types
        // gets the earlier loader; loaders built with this receive this DefaultLoader, and an
        // UNKNOWN protocol ends in UnsupportedLoader.
        val loader = when {
            source is MediaSource -> MediaSourceLoader()
            source is DownloadSource -> DownloadSourceLoader()
            source is DownloadedSecureHlsSource -> DownloadedSecureHlsSourceLoader()
            source is ConcatenatedSource -> ConcatenatedSourceLoader(this)
            source is OptionalAdSource -> OptionalAdSourceLoader(this)
            source is UriSource -> UriSourceLoader()
            source is ClippingSource -> ClippingSourceLoader(this)
            source is MediaOverrideSource -> MediaOverrideSourceLoader(this)
            source is LazySource -> LazySourceLoader(this)
            source is StreamSource -> StreamSourceLoader()
            source is MediaLoaderSource -> MediaLoaderLoader()
            MediaStreamProtocol.guess(source.url) != MediaStreamProtocol.UNKNOWN -> UrlLoader()
            else -> UnsupportedLoader()
        }

        return SourceMetaLoader(loader).load(source, param)
    }
}
