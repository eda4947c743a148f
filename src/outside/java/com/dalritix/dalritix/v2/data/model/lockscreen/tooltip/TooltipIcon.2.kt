package com.dalritix.dalritix.v2.data.model.lockscreen.tooltip

import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

data class TooltipIcon(
    val topInfo: TopInfo,
    val leftIcon: ArrayList<TopIcon>,
    val rightIcon: ArrayList<TopIcon>,
    val tooltipMap: Map<String, List<Tooltip>>,
    val newsBrowser: String,
    val exposeTooltipListHash: String
) {

    data class TopInfo(
        val lineNewsV4: Boolean,
        val topIcon: Boolean,
        val drawer: Boolean
    )

    data class Tooltip(
        val serviceId: String,
        val order: Int,
        val tooltipWord: String,
        val startDate: DateTime?,
        val endDate: DateTime?,
        val startTime: LocalTime?,
        val endTime: LocalTime?
    ) {
        fun isVisible(): Boolean {
            // Any missing bound hides the tooltip.
            if (startDate == null || endDate == null || startTime == null || endTime == null) return false
            val now = DateTime.now()
            val todayStartTime = now.withTimeAtStartOfDay()
            // Compares midnights, so both the start day and the end day count as visible.
            val isVisibleDate = todayStartTime >= startDate && todayStartTime <= endDate
            val currentTime = now.toLocalTime()
            // Inclusive time-of-day window, applied on each day of the date range. A window that
            // crosses midnight, such as 22:00 to 02:00, never matches.
            val isVisibleTime = currentTime >= startTime && currentTime <= endTime
            return isVisibleDate && isVisibleTime
        }

        fun isExpired(): Boolean {
            // Without an end bound the tooltip never counts as expired, though isVisible still
            // hides it.
            if (endDate == null || endTime == null) return false
            val dateTimeEndDate = endDate.withTime(endTime)
            return DateTime.now().isAfter(dateTimeEndDate)
        }

        companion object {
            private val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
            private val timeFormatter = DateTimeFormat.forPattern("HH:mm")

            // Returns null when the text does not match the pattern
            fun parseDate(date: String): DateTime? {
                return runCatching {
                    // Normalized to midnight so isVisible can compare it with today's start of
                    // day.
                    DateTime.parse(date, dateFormatter).withTimeAtStartOfDay()
                }.getOrNull()
            }

            // Returns null when the text does not match the pattern
            fun parseTime(time: String): LocalTime? {
                return runCatching { LocalTime.parse(time, timeFormatter) }.getOrNull()
            }
        }
    }

    data class TopIcon(
        val serviceId: String,
        val serviceName: String,
        val type: String,
        val url: String,
        val logoUrl: String,
        val colorImgUrl: String,
        val order: Int,
        val badgeType: String,
        val badgeNumber: Int,
        val badgeRetryView: String,
        val badgeViewYn: String,
        val startDate: String,
        val endDate: String,
        val webViewLink: String,
        var tooltip: List<Tooltip>
    )
}
