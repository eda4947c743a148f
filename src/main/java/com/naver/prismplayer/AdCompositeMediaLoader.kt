package com.naver.prismplayer

/**
 * A [MediaLoader] whose media carries its ads; [adCompleted] once they have played, after which
 * the media is loaded without them.
 */
interface AdCompositeMediaLoader : MediaLoader {
    val adCompleted: Boolean
}
