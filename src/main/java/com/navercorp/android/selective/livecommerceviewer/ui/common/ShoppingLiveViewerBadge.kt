/*
 * Lists the badge kinds, each carrying one visual source, either a drawable resource or a JSON
 * file name, plus an optional accessibility string resource. Entries that use a file keep resId at
 * its default 0, and entries that use a drawable keep fileName at its default null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.android.selective.livecommerceviewer.R

/**
 * The defaults mark the unused source: every entry below sets exactly one of resId or fileName, so
 * a resId of 0 means the badge comes from its file.
 */
enum class ShoppingLiveViewerBadge(
    @DrawableRes val resId: Int = 0,
    val fileName: String? = null,
    @StringRes val contentDescription: Int? = null,
) {
    LIVE_PLAN(
        R.drawable.ic_shopping_live_viewer_badge_live_plan,
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_live_plan,
    ),
    LIVE_SOON(
        R.drawable.ic_shopping_live_viewer_badge_live_soon,
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_live_soon,
    ),
    LIVE_IN_EDGE(
        fileName = "shopping_live_viewer_live_badge.json",
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_live_edge,
    ),
    /**
     * Shares its accessibility string with LIVE_IN_EDGE, so both edge states read the same to a
     * screen reader while this one shows a static drawable instead of the file.
     */
    LIVE_IN_EDGE_NOT(
        R.drawable.ic_shopping_live_viewer_badge_live_not_in_edge,
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_live_edge,
    ),
    END(
        R.drawable.ic_shopping_live_viewer_badge_end,
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_end,
    ),
    REPLAY(
        R.drawable.ic_shopping_live_viewer_badge_replay,
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_replay,
    ),
    /**
     * The only entry without a contentDescription, so that value stays null here.
     */
    REPLAY_PLUS_LIVE(
        fileName = "shopping_live_viewer_replay_plus_live_badge.json",
    ),
    SHORT_CLIP_HIGHLIGHT(
        fileName = "ShortClipViewer.json",
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_short_clip_highlight,
    ),
    SHORT_CLIP_TEASER(
        fileName = "TeaserViewer.json",
        contentDescription = R.string.shopping_live_viewer_accessibility_badge_short_clip_teaser,
    ),
}
