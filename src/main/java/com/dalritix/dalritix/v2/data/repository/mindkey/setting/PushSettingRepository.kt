/*
 * Declares the contract for push notification settings, in two groups. The first is synchronous
 * pairs of writers and readers for on/off flags and Long values, which the comment marks as local
 * data. The second is suspend calls, marked as remote, that each take an access token. Every
 * remote call returns a Pair: the first half is a nullable result model and the second is a
 * nullable ErrorResponse, so callers must check both halves.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.setting

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.mindkey.request.DailyNotificationSettingBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.NotificationSettingsBody
import com.dalritix.dalritix.v2.data.api.mindkey.request.SubscribeChannelNotifyBody
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannels
import com.dalritix.dalritix.v2.data.model.mindkey.setting.NotificationSettings

/**
 * Each topic has one writer and one reader: summary, channel, my-active and community flags, plus
 * a summary time and a settings date. A value written with put is meant to be read back through
 * its matching is or get method.
 */
interface PushSettingRepository {
    //LocalDataSource
    fun putSummaryPushSetting(isSetting: Boolean)
    fun isSummaryPushSetting(): Boolean
    /**
     * The time is a plain Long. This contract does not fix its unit or reference point, so writer
     * and reader must agree on them.
     */
    fun putSummaryPushTime(time: Long)
    fun getSummaryPushTime(): Long

    /**
     * Channel, my-active and community flags follow the same write-then-read pattern as the
     * summary flag, each stored under its own setting.
     */
    fun putChannelPushSetting(isSetting: Boolean)
    fun isChannelPushSetting(): Boolean

    fun putMyActivePushSetting(isSetting: Boolean)
    fun isMyActivePushSetting(): Boolean

    fun putCommunityPushSetting(isSetting: Boolean)
    fun isCommunityPushSetting(): Boolean

    /**
     * Like the summary time, the date is an unconverted Long. The caller decides what it measures.
     */
    fun putNotificationSettingDate(date: Long)
    fun getNotificationSettingDate(): Long

    //Remote DataSource
    // 알림 설정 조회
    suspend fun getNotificationSettings(
        accessToken: String
    ): Pair<NotificationSettings?, ErrorResponse?>

    // 알림 설정 수정
    suspend fun patchNotificationSettings(
        accessToken: String,
        body: NotificationSettingsBody
    ): Pair<NotificationSettings?, ErrorResponse?>

    // 일일 알림 설정
    suspend fun putDailyNotificationSetting(
        accessToken: String,
        body: DailyNotificationSettingBody
    ): Pair<NotificationSettings?, ErrorResponse?>

    // 일일 알림 설정 삭제
    suspend fun deleteDailyNotificationSetting(
        accessToken: String,
    ): Pair<NotificationSettings?, ErrorResponse?>

    // 내가 구독한 채널 목록 조회
    suspend fun getMySubscribedChannels(
        accessToken: String,
        limit: Int,
        afterCursor: String?
    ): Pair<SubscribedChannels?, ErrorResponse?>

    // 내가 구독한 특정 채널의 알림 설정 조회
    suspend fun getSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String,
    ): Pair<SubscribedChannelNotify?, ErrorResponse?>

    // 내가 구독한 채널의 알림 설정 수정
    suspend fun putSubscribedChannelNotifySetting(
        accessToken: String,
        channelId: String,
        body: SubscribeChannelNotifyBody
    ): Pair<SubscribedChannelNotify?, ErrorResponse?>

}
