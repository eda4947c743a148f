/*
 * Subtitles count as valid only when status is AVAILABLE and subtitlesSaved is exactly true. A
 * null in either field makes them invalid.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

data class ShoppingLiveSubtitleResult(
    val status: ShoppingLiveSubtitleStatus?,
    val subtitlesSaved: Boolean?,
) {
    val isSubtitleValid: Boolean
        get() = (status == ShoppingLiveSubtitleStatus.AVAILABLE && subtitlesSaved == true)
}
