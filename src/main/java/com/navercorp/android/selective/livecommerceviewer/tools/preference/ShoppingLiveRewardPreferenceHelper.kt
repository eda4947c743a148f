/*
 * Persists reward progress for each live through DefaultPreference: accumulated watching time,
 * whether a comment was written, and an outdated reward duration. Each key joins the live id with
 * the current user id, so progress is kept apart for each user on the device.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.preference

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

internal object ShoppingLiveRewardPreferenceHelper {

    /**
     * Example: liveId 42 gives "live_42_outdated_reward_duration_" followed by the user id.
     */
    private fun outdatedRewardDurationKey(liveId: Long): String {
        val userId = ShoppingLiveViewerSdkConfigsManager.getUserResultId()
        return "live_" + liveId + "_outdated_reward_duration_" + userId
    }

    private fun watchingTimeKey(liveId: Long): String {
        val userId = ShoppingLiveViewerSdkConfigsManager.getUserResultId()
        return "live_" + liveId + "_watching_time_" + userId
    }

    private fun writeCommentOnceKey(liveId: Long): String {
        val userId = ShoppingLiveViewerSdkConfigsManager.getUserResultId()
        return "live_" + liveId + "_write_comment_once_" + userId
    }

    /**
     * The success flag from saveLong is ignored here and in the other setters.
     */
    fun saveWatchingTime(liveId: Long, watchingTimeMillisecond: Long) {
        DefaultPreference.saveLong(watchingTimeKey(liveId), watchingTimeMillisecond)
    }

    fun getWatchingTime(liveId: Long): Long {
        // A live with no stored time reads as 0 ms.
        return DefaultPreference.getLong(watchingTimeKey(liveId), 0L)
    }

    fun setWriteCommentOnce(liveId: Long) {
        DefaultPreference.saveBoolean(writeCommentOnceKey(liveId), true)
    }

    /**
     * Stays false until setWriteCommentOnce has run for this live and user.
     */
    fun isWriteCommentOnce(liveId: Long): Boolean {
        return DefaultPreference.getBoolean(writeCommentOnceKey(liveId), false)
    }

    fun saveOutdatedRewardDuration(liveId: Long, watchingTimeMillisecond: Long) {
        DefaultPreference.saveLong(outdatedRewardDurationKey(liveId), watchingTimeMillisecond)
    }

    /**
     * -1 이면 과거에 저장된 값이 없음을 의미 합니다.
     */
    fun getOutdatedRewardDuration(liveId: Long): Long {
        return DefaultPreference.getLong(outdatedRewardDurationKey(liveId), -1)
    }
}
