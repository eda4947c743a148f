/*
 * Matches only playback exceptions carrying the bad HTTP status I/O error code; any other
 * throwable gives false.
 */
package com.naver.prismplayer.player

import androidx.media3.common.PlaybackException

private object PlaybackErrorCode2004Predicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) : Boolean {
        return it is PlaybackException && it.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
    }
}
