/*
 * Holds one nullable feature flag and merges it with a base instance's flag through orDefault; a
 * null base supplies null as the fallback.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault

data class ShoppingLiveCommentResult(
    val useFeature: Boolean?,
) {
    fun createByContentCustomConfig(initValue: ShoppingLiveCommentResult?): ShoppingLiveCommentResult {
        return ShoppingLiveCommentResult(
            useFeature = useFeature orDefault initValue?.useFeature,
        )
    }
}
