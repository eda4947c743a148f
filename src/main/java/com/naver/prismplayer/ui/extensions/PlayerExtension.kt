/*
 * Reports UI ownership: false for a null player or while a GLAD ad plays, otherwise true.
 */
package com.naver.prismplayer.ui.extensions

import com.naver.prismplayer.player.PrismPlayer

fun PrismPlayer?.hasUiOwnership(): Boolean =
    this?.let {
        !it.isPlayingAd || !(it.media?.mediaAdRequest?.adSystem?.equals("GLAD", true)
                ?: false)
    } ?: false
