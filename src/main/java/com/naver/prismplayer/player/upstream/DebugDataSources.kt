package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSource
import com.naver.exoplayer.upstream.DebugDataSource

/**
 * Wraps a [DataSource.Factory] with an HTTP traffic [DataSourceObserver] that logs
 * request/response lines for matching file extensions.
 */
fun DataSource.Factory.debug(
    tag: String = "@http",
    maxLines: Int = 30,
    allowList: List<String> = listOf("m3u8", "ts", "mpd", "mp4", "m4v", "m4a", "mp3", "aac", "key"),
    denyList: List<String> = emptyList(),
    simplifiedList: List<String> = emptyList()
): DataSource.Factory {
    // The lists become sets, and this one observer is passed to the returned factory.
    return DebugDataSource.Factory(
        this,
        DataSourceObserver(
            tag,
            maxLines,
            allowList = allowList.toSet(),
            denyList = denyList.toSet(),
            simplifiedList = simplifiedList.toSet()
        )
    )
}
