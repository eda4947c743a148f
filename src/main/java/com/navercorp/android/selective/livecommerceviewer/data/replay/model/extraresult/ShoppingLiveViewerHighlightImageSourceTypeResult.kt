/*
 * Pairs each replay highlight category with a drawable badge and a ShoppingLiveViewerAceEvent, so
 * both come from one constant.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent

/**
 * Both properties are required for every constant, so adding a category means supplying a drawable
 * in R and an event value.
 */
enum class ShoppingLiveViewerHighlightImageSourceTypeResult(
    val resId: Int,
    val aceEvent: ShoppingLiveViewerAceEvent,
) {
    /**
     * Commented highlights report the CHAT index event, not a COMMENT-named one.
     */
    BEST_COMMENTED(
        R.drawable.shopping_live_viewer_best_commented,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_CHAT
    ),
    BEST_LIKED(R.drawable.shopping_live_viewer_best_liked, ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_LIKE),
    /**
     * The like tiers pair T-suffixed names with K-suffixed events: BEST_LIKED_3T reports
     * LIVE_LIVE_REPLAY_INDEX_LIKE3K, and so on up to 50T.
     */
    BEST_LIKED_3T(
        R.drawable.shopping_live_viewer_best_liked_3t,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_LIKE3K
    ),
    BEST_LIKED_5T(
        R.drawable.shopping_live_viewer_best_liked_5t,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_LIKE5K
    ),
    BEST_LIKED_10T(
        R.drawable.shopping_live_viewer_best_liked_10t,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_LIKE10K
    ),
    BEST_LIKED_30T(
        R.drawable.shopping_live_viewer_best_liked_30t,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_LIKE30K
    ),
    BEST_LIKED_50T(
        R.drawable.shopping_live_viewer_best_liked_50t,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_LIKE50K
    ),
    BEST_PURCHASED(
        R.drawable.shopping_live_viewer_best_purchased,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_BUY
    ),
    /**
     * Keyword recommendations report the KEY index event.
     */
    CLOVA_RECOMMEND_KEYWORD(
        R.drawable.shopping_live_viewer_clova_recommend_keyword,
        ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_KEY
    );
}
