/*
 * Wraps a page of replay notices and a nullable next value, and picks notices by type and creation
 * time.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToSeconds

data class ShoppingLiveViewerReplayNoticeListResult(
    val next: Long?,
    val list: List<ShoppingLiveViewerReplayNoticeResult>?,
) {

    /**
     * Returns the last matching notice in list order whose time is at or before currentMilli, or
     * null when the list is null or nothing matches.
     */
    fun findLatestNotice(
        currentMilli: Long,
        type: String,
    ): ShoppingLiveViewerReplayNoticeResult? {
        // 뒤에서부터 탐색하며, createdAtMilli 가 없는 공지는 제외한다.
        return list?.findLast {
            // With currentMilli 4000, a notice created at 5000 is skipped.
            val createdAtMilli = it.createdAtMilli ?: -1
            type == it.noticeType && 0 <= createdAtMilli && createdAtMilli <= currentMilli
        }
    }

    /**
     * Uses the last notice of any type; millisToSeconds handles the nullable time.
     */
    fun getLastNoticeSecond(): Long {
        return list?.lastOrNull()?.createdAtMilli.millisToSeconds()
    }
}
