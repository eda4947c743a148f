/*
 * Carries notification toggles as nullable Booleans plus a nullable daily offset in minutes; any
 * field may be absent.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class NotificationSettingResponse(
    val notifySubscribedChannel: Boolean?,
    val notifyMyActivity: Boolean?,
    val notifyCommunity: Boolean?,
    val notifyDailyNotificationSummary: Boolean?,
    val dailyNotificationOffsetMinutes: Int?
) : BaseResponse()
