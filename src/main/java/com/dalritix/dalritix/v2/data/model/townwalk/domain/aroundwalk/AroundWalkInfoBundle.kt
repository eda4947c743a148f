package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

/**
 * Around-walk info data
 * @property placeInfo location related info list.
 * @property dayRewardLimit max daily point reward limit.Null replace if not specified.
 * @property dayRewardCount user's current receive daily point reward count. Null replace if not specified.
 */
data class AroundWalkInfoBundle private constructor(
    val placeInfo: List<AroundWalkPlaceInfo>,
    val dayRewardLimit: Int, // null replace
    val dayRewardCount: Int, // null replace
) {
    // true when the daily reward limit has been reached
    fun checkRewardDone(): Boolean = dayRewardLimit <= dayRewardCount

    companion object {
        /**
         * When both limit and count are missing, each becomes -1 and checkRewardDone() returns
         * true, since -1 <= -1.
         */
        private const val NULL_REPLACE_DAY_REWARD_LIMIT = -1

        private const val NULL_REPLACE_DAY_REWARD_COUNT = -1

        /**
         * The constructor is private, so this is the only way to build the bundle and nulls are
         * always replaced.
         */
        fun getAroundWalkInfoBundle(
            placeInfo: List<AroundWalkPlaceInfo>,
            dayRewardLimit: Int?,
            dayRewardCount: Int?,
        ) = AroundWalkInfoBundle(
            placeInfo = placeInfo,
            dayRewardLimit = dayRewardLimit ?: NULL_REPLACE_DAY_REWARD_LIMIT,
            dayRewardCount = dayRewardCount ?: NULL_REPLACE_DAY_REWARD_COUNT,
        )
    }
}
