/*
 * Request body carrying one minute offset for the daily notification setting.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.request

data class DailyNotificationSettingBody (
    val offsetMinutes: Int
)
