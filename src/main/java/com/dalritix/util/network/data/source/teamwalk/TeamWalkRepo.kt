/*
 * Defines the team walk repository that callers use. The five queries are suspend functions that
 * wrap their outcome in DataResult instead of returning nullable data, while following the channel
 * reports its result through a listener.
 */
package com.dalritix.util.network.data.source.teamwalk

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.callback.DataResult
import com.dalritix.util.network.model.TeamWalkMembershipPushTopicData
import com.dalritix.util.network.model.TeamWalkMyStampData
import com.dalritix.util.network.model.TeamWalkObtainableRewardData
import com.dalritix.util.network.model.TeamWalkPushTopicData

interface TeamWalkRepo {
    suspend fun getMyStamp(accessToken: String?): DataResult<TeamWalkMyStampData>
    suspend fun getMyMembershipStamp(accessToken: String?): DataResult<TeamWalkMyStampData>
    suspend fun getObtainableReward(accessToken: String?, achieveStampJsonString: String?): DataResult<TeamWalkObtainableRewardData>
    suspend fun getPushTopic(accessToken: String?): DataResult<TeamWalkPushTopicData>
    suspend fun getMembershipPushTopic(accessToken: String?): DataResult<TeamWalkMembershipPushTopicData>

    /**
     * This call does not suspend. The result arrives later through the listener as the topic id.
     */
    fun followDalriTixChannel(token: String, callback: CallbackListener<String?>?)
}
