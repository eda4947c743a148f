package com.dalritix.dalritix.v2.data.model.lockscreen.tooltip

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipIconResponse
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon

fun TooltipIcon.TopIcon.toViewData(): CustomTopIcon.Icon {
    return CustomTopIcon.Icon(
            serviceId = serviceId,
            logoUrl = logoUrl,
            colorImgUrl = colorImgUrl,
            title = serviceName
    )
}

/**
 * A null response still yields a Tooltip, with empty serviceId and word and order 0.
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
    // A null list gives an empty map; tooltips sharing a service id stay in one list, in input
    // order.
    return this?.map { it.toTooltips() }?.groupBy { it.serviceId } ?: emptyMap()
}

fun TooltipIconResponse.TopInfoResponse?.toTopInfo(): TooltipIcon.TopInfo {
    return TooltipIcon.TopInfo(
        lineNews = this?.lineNewsV4 ?: false,
        topIcons = this?.topIcon ?: false,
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
    // No result gives null rather than an empty TooltipIcon.
    return result?.let { response ->
        val tooltipsMap = response.tooltips.toTooltipMap()
        val tooltipListHash = response.exposeTooltipListHash ?: ""
        val topInfo = response.topInfo.toTopInfo()
        // Left icons sort by ascending order, right icons by descending; a missing order counts as
        // 0.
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

fun TooltipIcon.mappingTooltipsToIcons(icons: ArrayList<TooltipIcon.TopIcon>) {
    icons.forEach {
        // Looks up by the stored serviceId, where a missing id is "", so such icons get the
        // tooltips whose own id was missing.
        it.tooltip = tooltipMap[it.serviceId] ?: emptyList()
    }
}
