/*
 * Accepts a subtitle only when its source has non-null text.
 */
package com.naver.prismplayer.api.playinfo.dash

internal object SubtitleTextPredicate : (Subtitle) -> Boolean {
    override fun invoke(subtitle: Subtitle): Boolean {
        return subtitle.source?.text != null
    }
}
