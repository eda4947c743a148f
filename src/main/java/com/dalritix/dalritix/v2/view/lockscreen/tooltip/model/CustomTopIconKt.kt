/*
 * Converts an Icon into the data-layer TopIcon, keeping only the id, the name and both image URLs.
 * The pin state is dropped, and every other field is blank, zero or an empty list.
 */
@file:JvmName("CustomTopIconKt")

package com.dalritix.dalritix.v2.view.lockscreen.tooltip.model

import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon

fun CustomTopIcon.Icon.toTopIcon(): TooltipIcon.TopIcon = TooltipIcon.TopIcon(
    serviceId = serviceId,
    serviceName = serviceName,
    type = "",
    url = "",
    logoUrl = logoUrl,
    colorImgUrl = colorImgUrl,
    order = 0,
    badgeType = "",
    badgeNumber = 0,
    badgeRetryView = "",
    badgeViewYn = "",
    startDate = "",
    endDate = "",
    webViewLink = "",
    tooltip = emptyList()
)
