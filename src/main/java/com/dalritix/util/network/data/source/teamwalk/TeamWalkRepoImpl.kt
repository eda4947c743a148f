/*
 * Turns remote TeamWalk responses into DataResult values for callers. Each suspend method asks the
 * remote data source for one response. A missing response, or one whose result field is null,
 * becomes DataResult.Error carrying an IOException; any other response is wrapped whole in
 * DataResult.Success. The channel-follow call is passed straight through, so its outcome comes
 * back only through the callback. getInstance hands out one shared instance.
 */
package com.dalritix.util.network.data.source.teamwalk

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.callback.DataResult
import com.dalritix.util.network.model.TeamWalkMembershipPushTopicData
import com.dalritix.util.network.model.TeamWalkMyStampData
import com.dalritix.util.network.model.TeamWalkObtainableRewardData
import com.dalritix.util.network.model.TeamWalkPushTopicData
import java.io.IOException

class TeamWalkRepoImpl : TeamWalkRepo {
    /**
     * The safe calls below mean that while this is null, every suspend method returns
     * DataResult.Error and followDalriTixChannel does nothing.
     */
    private var remoteDataSource: TeamWalkRemoteDataSource? = TeamWalkRemoteDataSource()

    override suspend fun getMyStamp(accessToken: String?): DataResult<TeamWalkMyStampData> {
        val myStampData = remoteDataSource?.getMyStampAsync(accessToken)
        // Both the response and its inner result are tested. For example, a non-null response
        // whose result is null still takes the Error branch. The same rule repeats in each fetch
        // method below.
        return if (myStampData?.result == null) {
            DataResult.Error(IOException("api response is null"))
        } else {
            DataResult.Success(myStampData)
        }
    }

    override suspend fun getMyMembershipStamp(accessToken: String?): DataResult<TeamWalkMyStampData> {
        val myStampData = remoteDataSource?.getMyMembershipStampAsync(accessToken)
        return if (myStampData?.result == null) {
            DataResult.Error(IOException("api response is null"))
        } else {
            DataResult.Success(myStampData)
        }
    }

    override suspend fun getObtainableReward(
        accessToken: String?,
        achieveStampJsonString: String?
    ): DataResult<TeamWalkObtainableRewardData> {
        val obtainableRewardData = remoteDataSource?.getObtainableRewardAsync(accessToken, achieveStampJsonString)
        return if (obtainableRewardData?.result == null) {
            DataResult.Error(IOException("api response is null"))
        } else {
            DataResult.Success(obtainableRewardData)
        }
    }

    override suspend fun getPushTopic(accessToken: String?): DataResult<TeamWalkPushTopicData> {
        val pushTopicData = remoteDataSource?.getPushTopicAsync(accessToken)
        return if (pushTopicData?.result == null) {
            DataResult.Error(IOException("api response is null"))
        } else {
            DataResult.Success(pushTopicData)
        }
    }

    override suspend fun getMembershipPushTopic(accessToken: String?): DataResult<TeamWalkMembershipPushTopicData> {
        val membershipPushTopicData = remoteDataSource?.getMembershipPushTopicAsync(accessToken)
        return if (membershipPushTopicData?.result == null) {
            DataResult.Error(IOException("api response is null"))
        } else {
            DataResult.Success(membershipPushTopicData)
        }
    }

    /**
     * No DataResult is built here. Success or failure reaches the caller only through callback.
     */
    override fun followDalriTixChannel(token: String, callback: CallbackListener<String?>?) {
        remoteDataSource?.followDalriTixChannel(token, callback)
    }

    companion object {
        private var instance: TeamWalkRepoImpl? = null

        @Synchronized
        @JvmStatic
        fun getInstance(): TeamWalkRepoImpl {
            if (instance == null) {
                instance = TeamWalkRepoImpl()
            }
            return instance!!
        }
    }
}
