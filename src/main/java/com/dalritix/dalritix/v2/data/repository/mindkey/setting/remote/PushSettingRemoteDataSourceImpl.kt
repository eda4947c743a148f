/*
 * Implements each remote call by fetching the MindKey Retrofit client from API, creating a
 * MindKeyAPI service from it and forwarding the arguments unchanged. Six of the seven methods use
 * a safe-call chain, so a null client yields a null result. The channel notify-setting getter
 * calls straight through and returns whatever the service returns. No response is mapped or cached
 * here; callers interpret the results.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.setting.remote

import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.MySubscribedChannelsResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.NotificationSettingResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SubscribedChannelNotifyResponse
import com.dalritix.dalritix.v2.data.api.mindkey.request.DailyNotificationSettingBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.NotificationSettingsBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.SubscribeChannelNotifyBody
import com.dalritix.util.network.api.API

class PushSettingRemoteDataSourceImpl: PushSettingRemoteDataSource {

    override suspend fun getNotificationSettings(accessToken: String): NotificationSettingResponse? {
        // The return inside let exits the whole function with the API result. Execution only
        // reaches the final return null when the client chain produced null.
        API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.let { api ->
            return api.getNotificationSettings(accessToken)
        }
        return null
    }

    override suspend fun patchNotificationSettings(
        accessToken: String,
        body: NotificationSettingsBody
    ): NotificationSettingResponse? {
        API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.let { api ->
            return api.patchNotificationSettings(accessToken, body)
        }
        return null
    }

    override suspend fun putDailyNotificationSetting(
        accessToken: String,
        body: DailyNotificationSettingBody
    ): NotificationSettingResponse? {
        API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.let { api ->
            return api.putDailyNotificationSetting(accessToken, body)
        }
        return null
    }

    override suspend fun deleteDailyNotificationSetting(accessToken: String): NotificationSettingResponse? {
        API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.let { api ->
            return api.deleteDailyNotificationSetting(accessToken)
        }
        return null
    }

    override suspend fun getMySubscribedChannels(
        accessToken: String,
        limit: Int,
        afterCursor: String?
    ): MySubscribedChannelsResponse? {
        // limit and afterCursor go to the API as given, including a null cursor.
        API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.let { api ->
            return api.getMySubscribedChannels(accessToken, limit, afterCursor)
        }
        return null
    }

    override suspend fun getSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String
    ): SubscribedChannelNotifyResponse {
        // There are no safe calls here, so there is no null fallback; this matches the non-null
        // return type declared for this method.
        return API.getRetrofitMindKey().create(MindKeyAPI::class.java).getSubscribedChannelNotifySetting(accessToken, channelId)
    }

    override suspend fun putSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String,
        body: SubscribeChannelNotifyBody
    ): SubscribedChannelNotifyResponse? {
        // As in the other methods, a service instance is created on every call rather than being
        // kept in a field.
        API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.let { api ->
            return api.putSubscribedChannelNotifySetting(accessToken, channelId, body)
        }
        return null
    }

}
