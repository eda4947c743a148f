/*
 * Returns true only when the chat, notice and report panels are all closed. The result depends on
 * nothing but the three flags.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

internal object FullShadowVisibleEvent {
    suspend fun evaluate(
        isChatOpen: Boolean,
        isNoticeOpen: Boolean,
        isReportOpen: Boolean,
    ): Boolean {
        return !isChatOpen && !isNoticeOpen && !isReportOpen
    }
}
