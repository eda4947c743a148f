package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

/**
 * Data class representing reward information related to around walk.
 * @property reward The reward amount for user.
 * @property dayRewardLimit Daily receivable reward limit.
 * @property dayRewardCount Daily receivable reward count.
 */
data class AroundWalkRewardInfo(
    // 보상액
    val reward: Int,
    val dayRewardLimit: Int,
    val dayRewardCount: Int,
) {
    /**
     * Here missing values become 0, not -1 as in AroundWalkInfoBundle.
     */
    companion object {
        const val NULL_REPLACE_REWARD = 0
        const val NULL_REPLACE_DAY_REWARD_LIMIT = 0
        const val NULL_REPLACE_DAY_REWARD_COUNT = 0
    }
}
