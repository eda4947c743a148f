package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.net.cookieOf

@OptIn(UnstableApi::class)
internal class CookieHttpDataSource(
    private val baseSource: HttpDataSource
) : HttpDataSource by baseSource {

    /**
     * The Cookie header is set on this source before delegating open. An empty Uri or a null
     * cookieOf result clears the header, so an earlier open's cookies are not sent.
     */
    override fun open(dataSpec: DataSpec): Long {
        dataSpec.uri
            .takeUnless { it == Uri.EMPTY }
            ?.let { cookieOf(it) }
            ?.let { setRequestProperty("Cookie", it) }
            ?: clearRequestProperty("Cookie")
        return baseSource.open(dataSpec)
    }

    class Factory(
        val baseFactory: HttpDataSource.Factory,
    ) : HttpDataSource.Factory {

        /**
         * Each created source wraps a fresh base source, so cookies are applied per open.
         */
        override fun createDataSource(): HttpDataSource =
            CookieHttpDataSource(baseFactory.createDataSource())

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory =
            apply { baseFactory.setDefaultRequestProperties(defaultRequestProperties) }

    }
}
