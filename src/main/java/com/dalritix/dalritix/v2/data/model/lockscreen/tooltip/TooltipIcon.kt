/*
 * Turns a tooltip-icon API response into the lockscreen TooltipIcon model and provides the timing
 * checks that decide when tooltips show. toTooltipIcon first groups all tooltips by service id,
 * then builds left and right icon lists that take their tooltips from that map, defaulting missing
 * fields to empty text, zero or false. Dates and times are parsed once into Joda types, which
 * isVisible and isExpired compare against the current clock. Each TopIcon's tooltip list is
 * mutable, so mappingTooltipsToIcons can later reattach tooltips from the model's map.
 */
package com.dalritix.dalritix.v2.data.model.lockscreen.tooltip

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipIconResponse
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * Copies only the four fields the view's icon needs.
 */
fun TooltipIcon.TopIcon.toViewData(): CustomTopIcon.Icon {
    return CustomTopIcon.Icon(
            serviceId = serviceId,
            logoUrl = logoUrl,
            colorImgUrl = colorImgUrl,
            serviceName = serviceName
    )
}

/**
 * A null response still yields a Tooltip, with an empty id and word, order 0 and null dates and
 * times; the id is turned into text so it can key the map.
 */
fun TooltipIconResponse.TooltipResponse?.toTooltips(): TooltipIcon.Tooltip {
    return TooltipIcon.Tooltip(
        serviceId = (this?.serviceId ?: "").toString(),
        order = this?.order ?: 0,
        tooltipWord = this?.tooltipWord ?: "",
        startDate = this?.startDate.let { TooltipIcon.Tooltip.parseDate(it) },
        endDate = this?.endDate.let { TooltipIcon.Tooltip.parseDate(it) },
        startTime = this?.startTime.let { TooltipIcon.Tooltip.parseTime(it) },
        endTime = this?.endTime.let { TooltipIcon.Tooltip.parseTime(it) }
    )
}

fun List<TooltipIconResponse.TooltipResponse>?.toTooltipMap(): Map<String, List<TooltipIcon.Tooltip>> {
    // groupBy keeps the response order, both across service ids and within each id's list; a null
    // list gives an empty map.
    return this?.map { it.toTooltips() }?.groupBy { it.serviceId } ?: emptyMap()
}

fun TooltipIconResponse.TopInfoResponse?.toTopInfo(): TooltipIcon.TopInfo {
    return TooltipIcon.TopInfo(
        lineNewsV4 = this?.lineNewsV4 ?: false,
        topIcon = this?.topIcon ?: false,
        drawer = this?.drawer ?: false
    )
}

fun List<TooltipIconResponse.TopIconResponse>?.toTopIcons(tooltipsMap: Map<String, List<TooltipIcon.Tooltip>>): List<TooltipIcon.TopIcon> {
    return this?.map {
        TooltipIcon.TopIcon(
            serviceId = (it.serviceId ?: "").toString(),
            type = it.type ?: "",
            order = it.order ?: 0,
            webViewLink = it.webViewLink ?: "",
            badgeType = it.badgeType ?: "",
            // Lookup key uses the raw service id, so a missing id maps to "null"
            tooltip = tooltipsMap[it.serviceId.toString()] ?: emptyList(),
            serviceName = it.serviceName ?: "",
            url = it.url ?: "",
            badgeNumber = it.badgeNumber ?: 0,
            badgeRetryView = it.badgeRetryView ?: "",
            badgeViewYn = it.badgeViewYn ?: "",
            startDate = it.startDate ?: "",
            endDate = it.endDate ?: "",
            logoUrl = it.logoUrl ?: "",
            colorImgUrl = it.colorImgUrl ?: ""
        )
    } ?: emptyList()
}

fun TooltipIconResponse.toTooltipIcon(): TooltipIcon? {
    return result?.let { response ->
        val tooltipsMap = response.tooltips.toTooltipMap()
        val tooltipListHash = response.exposeTooltipListHash ?: ""
        val topInfo = response.topInfo.toTopInfo()
        // Left icons sort by ascending order and right icons by descending, so orders 1, 3, 2
        // become 1, 2, 3 on the left and 3, 2, 1 on the right.
        val leftTopIcons = response.leftTooltip.toTopIcons(tooltipsMap).sortedWith { o1, o2 -> o1.order.compareTo(o2.order) }.toArrayList()
        val rightTopIcons = response.rightTooltip.toTopIcons(tooltipsMap).sortedWith { o1, o2 -> o2.order.compareTo(o1.order) }.toArrayList()
        val newsBrowserLink = response.newsBrowser ?: ""

        TooltipIcon(
            topInfo,
            leftTopIcons,
            rightTopIcons,
            tooltipsMap,
            newsBrowserLink,
            tooltipListHash
        )
    }
}

/**
 * Replaces each given icon's tooltip list in place with this model's entries for its serviceId, or
 * an empty list when none match.
 */
fun TooltipIcon.mappingTooltipsToIcons(icons: ArrayList<TooltipIcon.TopIcon>) {
    icons.forEach {
        it.tooltip = tooltipMap[it.serviceId] ?: emptyList()
    }
}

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
        /**
         * False if any bound is missing. Otherwise the day must fall within startDate to endDate
         * and the clock within startTime to endTime, all inclusive; with a 09:00 to 18:00 window,
         * 12:00 on a day in range is visible and 18:01 is not.
         */
        fun isVisible(): Boolean {
            if (startDate == null || endDate == null || startTime == null || endTime == null) return false
            val now = DateTime.now()
            val todayStartTime = now.withTimeAtStartOfDay()
            val isVisibleDate = todayStartTime >= startDate && todayStartTime <= endDate
            val currentTime = now.toLocalTime()
            val isVisibleTime = currentTime >= startTime && currentTime <= endTime
            return isVisibleDate && isVisibleTime
        }

        /**
         * Missing end bounds mean the tooltip never expires; with endTime 18:30, it expires once
         * the clock passes 18:30 on endDate.
         */
        fun isExpired(): Boolean {
            if (endDate == null || endTime == null) return false
            val dateTimeEndDate = endDate.withTime(endTime)
            return DateTime.now().isAfter(dateTimeEndDate)
        }

        companion object {
            private val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
            private val timeFormatter = DateTimeFormat.forPattern("HH:mm")

            // Returns null when the text does not match the pattern
            fun parseDate(date: String?): DateTime? {
                return runCatching {
                    // Normalised to midnight so isVisible's comparison with today's start works by
                    // whole days.
                    DateTime.parse(date, dateFormatter).withTimeAtStartOfDay()
                }.getOrNull()
            }

            // Returns null when the text does not match the pattern
            fun parseTime(time: String?): LocalTime? {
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
