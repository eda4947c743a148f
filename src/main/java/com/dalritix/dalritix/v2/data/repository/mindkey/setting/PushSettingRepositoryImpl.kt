/*
 * Implements the push-setting contract by forwarding every call to one of two data sources that
 * the class creates itself. The non-suspend flag, time and date methods pass their arguments
 * straight to the local source and return its value unchanged. Each suspend method calls the
 * remote method of the same name with the same arguments. It then hands the response to
 * remoteResult with a lambda that maps a non-null payload to a domain model through a to…
 * extension. Beyond the two source instances the class holds no state, and it needs no particular
 * call order.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.setting

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.mindkey.request.DailyNotificationSettingBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.NotificationSettingsBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.SubscribeChannelNotifyBody
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify
import com.dalritix.dalritix.v2.data.model.mindkey.channel.toSubscribedChannelNotify
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannels
import com.dalritix.dalritix.v2.data.model.mindkey.channel.toSubscribedChannels
import com.dalritix.dalritix.v2.data.model.mindkey.setting.NotificationSettings
import com.dalritix.dalritix.v2.data.model.mindkey.setting.toNotificationSettings
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.local.PushSettingLocalDataSource
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.local.PushSettingLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.remote.PushSettingRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.mindkey.setting.remote.PushSettingRemoteDataSourceImpl

/**
 * Has no constructor parameters, so every instance builds its own local and remote sources instead
 * of receiving shared ones.
 */
class PushSettingRepositoryImpl : PushSettingRepository {
    /**
     * The concrete local implementation is fixed here at construction. Using a different one means
     * changing this line.
     */
    private val pushSettingLocalDataSource: PushSettingLocalDataSource =
        PushSettingLocalDataSourceImpl()

    /**
     * The remote implementation is fixed the same way. All suspend methods below go through this
     * single instance.
     */
    private val pushSettingRemoteDataSource: PushSettingRemoteDataSource =
        PushSettingRemoteDataSourceImpl()

    /**
     * Write-through with no validation or caching. The repository keeps no copy, so the next read
     * goes back to the local source.
     */
    override fun putSummaryPushSetting(isSetting: Boolean) {
        pushSettingLocalDataSource.putSummaryPushSetting(isSetting)
    }

    override fun isSummaryPushSetting(): Boolean {
        return pushSettingLocalDataSource.isSummaryPushSetting()
    }

    /**
     * The time is passed unchanged, with no unit conversion at this layer.
     */
    override fun putSummaryPushTime(time: Long) {
        pushSettingLocalDataSource.putSummaryPushTime(time)
    }

    override fun getSummaryPushTime(): Long {
        return pushSettingLocalDataSource.getSummaryPushTime()
    }

    override fun putChannelPushSetting(isSetting: Boolean) {
        pushSettingLocalDataSource.putChannelPushSetting(isSetting)
    }

    override fun isChannelPushSetting(): Boolean {
        return pushSettingLocalDataSource.isChannelPushSetting()
    }

    override fun putMyActivePushSetting(isSetting: Boolean) {
        pushSettingLocalDataSource.putMyActivePushSetting(isSetting)
    }

    override fun isMyActivePushSetting(): Boolean {
        return pushSettingLocalDataSource.isMyActivePushSetting()
    }

    override fun putCommunityPushSetting(isSetting: Boolean) {
        pushSettingLocalDataSource.putCommunityPushSetting(isSetting)
    }

    override fun isCommunityPushSetting(): Boolean {
        return pushSettingLocalDataSource.isCommunityPushSetting()
    }

    /**
     * Like the summary time, the date reaches the local source exactly as given.
     */
    override fun putNotificationSettingDate(date: Long) {
        pushSettingLocalDataSource.putNotificationSettingDate(date)
    }

    override fun getNotificationSettingDate(): Long {
        return pushSettingLocalDataSource.getNotificationSettingDate()
    }

    /**
     * The lambda's argument is nullable. The safe call turns a null payload into a null model
     * instead of throwing, and remoteResult decides how the ErrorResponse half is filled.
     */
    override suspend fun getNotificationSettings(accessToken: String): Pair<NotificationSettings?, ErrorResponse?> {
        return pushSettingRemoteDataSource.getNotificationSettings(accessToken = accessToken)
            .remoteResult { it?.toNotificationSettings() }
    }

    override suspend fun patchNotificationSettings(
        accessToken: String,
        body: NotificationSettingsBody
    ): Pair<NotificationSettings?, ErrorResponse?> {
        // The body is forwarded untouched. The response goes through the same
        // toNotificationSettings mapping as the read, so both calls yield the same model type.
        return pushSettingRemoteDataSource.patchNotificationSettings(
            accessToken = accessToken,
            body = body
        ).remoteResult { it?.toNotificationSettings() }
    }

    override suspend fun putDailyNotificationSetting(
        accessToken: String,
        body: DailyNotificationSettingBody
    ): Pair<NotificationSettings?, ErrorResponse?> {
        return pushSettingRemoteDataSource.putDailyNotificationSetting(
            accessToken = accessToken,
            body = body
        ).remoteResult { it?.toNotificationSettings() }
    }

    /**
     * Even a delete yields NotificationSettings, mapped as in the other settings calls, so the
     * caller gets a settings model back rather than just a status.
     */
    override suspend fun deleteDailyNotificationSetting(accessToken: String): Pair<NotificationSettings?, ErrorResponse?> {
        return pushSettingRemoteDataSource.deleteDailyNotificationSetting(accessToken = accessToken)
            .remoteResult { it?.toNotificationSettings() }
    }

    override suspend fun getMySubscribedChannels(
        accessToken: String,
        limit: Int,
        afterCursor: String?
    ): Pair<SubscribedChannels?, ErrorResponse?> {
        // Neither limit nor afterCursor is checked here. A zero or negative limit, or a null
        // cursor, reaches the remote source as given.
        return pushSettingRemoteDataSource.getMySubscribedChannels(
            accessToken = accessToken,
            limit = limit,
            afterCursor = afterCursor
        ).remoteResult { it?.toSubscribedChannels() }
    }

    override suspend fun getSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String
    ): Pair<SubscribedChannelNotify?, ErrorResponse?> {
        // The channelId is not checked for emptiness before the remote call.
        return pushSettingRemoteDataSource.getSubscribedChannelNotifySetting(
            accessToken = accessToken,
            channelId = channelId
        ).remoteResult { it?.toSubscribedChannelNotify() }
    }

    override suspend fun putSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String,
        body: SubscribeChannelNotifyBody
    ): Pair<SubscribedChannelNotify?, ErrorResponse?> {
        // The result is mapped with toSubscribedChannelNotify, the same mapping the read for a
        // single channel uses.
        return pushSettingRemoteDataSource.putSubscribedChannelNotifySetting(
            accessToken = accessToken,
            channelId = channelId,
            body = body
        ).remoteResult { it?.toSubscribedChannelNotify() }
    }
}
