/*
 * Declares the suspend network calls for notification settings, each authorized by an access
 * token: reading and patching general settings, setting or deleting the daily notification, paging
 * subscribed channels, and reading or writing one channel's notify setting.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.setting.remote

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.MySubscribedChannelsResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.NotificationSettingResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SubscribedChannelNotifyResponse
import com.dalritix.dalritix.v2.data.api.mindkey.request.DailyNotificationSettingBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.NotificationSettingsBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.SubscribeChannelNotifyBody

interface PushSettingRemoteDataSource {

    /**
     * Nullable results let an implementation report that no response was obtained instead of
     * throwing.
     */
    suspend fun getNotificationSettings(accessToken: String): NotificationSettingResponse?

    suspend fun patchNotificationSettings(
        accessToken: String,
        body: NotificationSettingsBody
    ): NotificationSettingResponse?

    suspend fun putDailyNotificationSetting(
        accessToken: String,
        body: DailyNotificationSettingBody
    ): NotificationSettingResponse?

    suspend fun deleteDailyNotificationSetting(
        accessToken: String
    ): NotificationSettingResponse?

    suspend fun getMySubscribedChannels(
        accessToken: String,
        limit: Int,
        afterCursor: String?
    ): MySubscribedChannelsResponse?

    suspend fun getSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String
    ): SubscribedChannelNotifyResponse

    /**
     * The channel getter above promises a non-null response, but this update may return null.
     */
    suspend fun putSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String,
        body: SubscribeChannelNotifyBody
    ): SubscribedChannelNotifyResponse?
}
