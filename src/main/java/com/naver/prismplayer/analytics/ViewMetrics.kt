/*
 * Describes how a video is shown: play type, screen size and page mode.
 */
package com.naver.prismplayer.analytics

data class ViewMetrics(
    val playType: PlayType = PlayType.UNKNOWN,
    val screenSize: ScreenSize = ScreenSize.NORMAL,
    val pageMode: PageMode = PageMode.FEED
) {
    companion object {
        /**
         * Equals any instance built with all defaults.
         */
        val EMPTY = ViewMetrics()
    }
}
