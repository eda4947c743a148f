/*
 * Combines a replay's reply count, FAQ count and fixed FAQ text, and decides from them whether the
 * replay FAQ button is shown.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText

data class ShoppingLiveReplyAndFaqInfo(
    val replyCount: Int,
    val faqCount: Int,
    val fixedFaq: String?,
) {
    fun hasFaq(): Boolean = faqCount > 0

    val isFixedFaqValid: Boolean
        get() = fixedFaq.hasText()

    /**
     * External viewers always show the button. For other viewers, a positive FAQ count, a positive
     * reply count or a fixed FAQ with text is each enough.
     */
    val isReplayFaqButtonVisible: Boolean
        get() = ShoppingLiveViewerSdkConfigsManager.isExternalViewer() ||
                hasFaq() || isFixedFaqValid || hasReply()

    private fun hasReply(): Boolean = replyCount > 0
}
