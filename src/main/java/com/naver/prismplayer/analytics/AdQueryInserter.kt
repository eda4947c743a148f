/*
 * Writes a "p2" ad query into the AdLoader, built from the view mode, play mode and screen mode
 * found in analytics snapshots, when analytics starts and on every mode change.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdLoader

class AdQueryInserter(private val adLoader: AdLoader) : AnalyticsListener {
    private fun insertAdQueries(snapshot: EventSnippet, reason: String) {
        val playMode = snapshot.playMode
        val viewMode = snapshot.viewMode
        // If the snapshot has no screen mode, the guessed one is used instead.
        val screenMode = snapshot.screenMode ?: snapshot.guessedScreenMode
        // Only FEED view mode produces a value. For example, NORMAL with FULL gives
        // "ViewerExpand", and PIP with any other screen mode gives "PopupDefault".
        val p2 = if (viewMode == ViewMode.FEED) when (playMode) {
            PlayMode.NORMAL -> "Viewer" + if (screenMode == ScreenMode.FULL) "Expand" else "End"
            PlayMode.PIP -> "Popup" + if (screenMode == ScreenMode.FULL) "Expand" else "Default"
            else -> null
        } else null
        // When no value applies, the AdLoader's earlier queries are left as they were.
        if (p2 != null) {
            // This replaces the whole queries map rather than merging into it.
            adLoader.queries = mapOf("p2" to p2)
        }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        insertAdQueries(eventSnippet, "init")
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        insertAdQueries(eventSnippet, "playMode")
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        insertAdQueries(eventSnippet, "screenMode")
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        insertAdQueries(eventSnippet, "viewMode")
    }
}
