/*
 * Fetches team walk data through Retrofit services built from TeamWalkAPI and holds no state. The
 * five suspend methods create the service from API.getRetrofitTeamWalk() on each call and return
 * the decoded body directly. If that Retrofit instance is null, they return null without making a
 * request. They catch nothing, so request errors propagate to the caller. followDalriTixChannel
 * instead uses API.getRetrofitV3() and the callback-style enqueue, reducing the outcome to
 * onSuccess with a topic id or a bare onFailed.
 */
package com.dalritix.util.network.data.source.teamwalk

import com.dalritix.util.network.api.API
import com.dalritix.util.network.api.TeamWalkAPI
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.DalritixChannelFollowData
import com.dalritix.util.network.model.TeamWalkMembershipPushTopicData
import com.dalritix.util.network.model.TeamWalkMyStampData
import com.dalritix.util.network.model.TeamWalkObtainableRewardData
import com.dalritix.util.network.model.TeamWalkPushTopicData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamWalkRemoteDataSource : TeamWalkSource {
    override suspend fun getMyStampAsync(accessToken: String?): TeamWalkMyStampData? {
        // A new service proxy is created for every call, and the token is forwarded even when it
        // is null.
        return API.getRetrofitTeamWalk()?.create(TeamWalkAPI::class.java)?.getMyStampAsync(accessToken)
    }

    override suspend fun getMyMembershipStampAsync(accessToken: String?): TeamWalkMyStampData? {
        return API.getRetrofitTeamWalk()?.create(TeamWalkAPI::class.java)?.getMyMembershipStampAsync(accessToken)
    }

    /**
     * The JSON string is sent exactly as given and is not parsed or validated here.
     */
    override suspend fun getObtainableRewardAsync(accessToken: String?, achieveStampJsonString: String?): TeamWalkObtainableRewardData? {
        return API.getRetrofitTeamWalk()?.create(TeamWalkAPI::class.java)?.getObtainableRewardAsync(accessToken, achieveStampJsonString)
    }

    override suspend fun getPushTopicAsync(accessToken: String?): TeamWalkPushTopicData? {
        return API.getRetrofitTeamWalk()?.create(TeamWalkAPI::class.java)?.getPushTopicAsync(accessToken)
    }

    override suspend fun getMembershipPushTopicAsync(accessToken: String?): TeamWalkMembershipPushTopicData? {
        return API.getRetrofitTeamWalk()?.create(TeamWalkAPI::class.java)?.getMembershipPushTopicAsync(accessToken)
    }

    override fun followDalriTixChannel(token: String, callback: CallbackListener<String?>?) {
        // If the Retrofit instance or the call is null, nothing is enqueued, and neither onSuccess
        // nor onFailed is called.
        API.getRetrofitV3()?.create(TeamWalkAPI::class.java)?.followDalriTixChannel(token)?.enqueue(object : Callback<DalritixChannelFollowData> {
            override fun onResponse(call: Call<DalritixChannelFollowData>, response: Response<DalritixChannelFollowData>) {
                // A non-2xx status is reported as a failure before the body is read.
                if (!response.isSuccessful) {
                    callback?.onFailed()
                    return
                }
                response.body()?.let {
                    // A body that exists but lacks result or topicId still counts as success with
                    // an empty string. onFailed is used only when the body itself is null.
                    callback?.onSuccess(it.result?.topicId ?: "")
                } ?: kotlin.run {
                    callback?.onFailed()
                }
            }

            override fun onFailure(call: Call<DalritixChannelFollowData>, t: Throwable) {
                // Network and conversion errors all collapse into onFailed, and the Throwable is
                // not passed on.
                callback?.onFailed()
            }
        })
    }
}
