/*
 * Declares what a TeamWalk source must offer: five suspend fetches returning nullable response
 * models, and one callback-based channel follow. The repository layer treats a null return, or a
 * null result inside it, as an error.
 */
package com.dalritix.util.network.data.source.teamwalk

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.TeamWalkMembershipPushTopicData
import com.dalritix.util.network.model.TeamWalkMyStampData
import com.dalritix.util.network.model.TeamWalkObtainableRewardData
import com.dalritix.util.network.model.TeamWalkPushTopicData

/**
 * The suspend calls return null when no request could be made; followDalriTixChannel returns nothing
 * and reports only through its callback.
 */
interface TeamWalkSource {
    /**
     * The plain and membership stamp calls share the TeamWalkMyStampData type. Callers can tell
     * the responses apart only by which method produced them.
     */
    suspend fun getMyStampAsync(accessToken: String?): TeamWalkMyStampData?
    suspend fun getMyMembershipStampAsync(accessToken: String?): TeamWalkMyStampData?
    suspend fun getObtainableRewardAsync(
        accessToken: String?,
        achieveStampJsonString: String?
    ): TeamWalkObtainableRewardData?

    suspend fun getPushTopicAsync(accessToken: String?): TeamWalkPushTopicData?
    suspend fun getMembershipPushTopicAsync(accessToken: String?): TeamWalkMembershipPushTopicData?
    fun followDalriTixChannel(token: String, callback: CallbackListener<String?>?)
}
