package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.reward

import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveRewardPreferenceHelper

data class ShoppingLiveRewardConfigurationResult(
    val broadcastId: Int?,
    val durationTimePolicies: List<ShoppingLiveRewardDurationTimePolicyResult>?,
    val idNo: String?
) {
    /**
     * 정책 목록을 역순으로 탐색하여 시청 시간이 정책 시간을 넘긴 첫 리워드 정책을 가져옴
     */
    fun getSatisfyingRewardPolicy(liveId: Long, watchingTimeMillisecond: Long): ShoppingLiveRewardDurationTimePolicyResult? {
        // 저장된 값이 정책 시간 이상이면 만족하는 리워드 정책이 없으므로 null 을 반환함
        durationTimePolicies?.reversed()?.forEach {
            // Policies without a duration are skipped rather than treated as zero.
            val durationTime = it.durationTime ?: return@forEach
            val outdatedRewardDuration = ShoppingLiveRewardPreferenceHelper.getOutdatedRewardDuration(liveId)
            // The stored duration is checked before the watch time, so a stored value at or past
            // this policy's time returns null even if a later-checked policy would match.
            if (outdatedRewardDuration >= durationTime) {
                return@getSatisfyingRewardPolicy null
            }

            // Strictly greater: watching exactly the policy time does not yet satisfy it.
            if (watchingTimeMillisecond > durationTime) {
                return@getSatisfyingRewardPolicy it
            }
        }
        return null
    }
}
