@file:JvmName("CustomTopIconKt")

package com.dalritix.dalritix.v2.view.lockscreen.tooltip.model

import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon

/**
 * Only the id, name and image URLs carry over; all other text fields are blank, numeric fields
 * zero and badges empty.
 */
fun CustomTopIcon.Icon.toTopIcon(): TooltipIcon.TopIcon = TooltipIcon.TopIcon(
    serviceId = serviceId,
    name = serviceName,
    reward = "",
    linkUrl = "",
    logoUrl = logoUrl,
    colorImgUrl = colorImgUrl,
    emailVerifyRequired = 0,
    emailVerifyUrl = "",
    successStatus = 0,
    successTitle = "",
    successMainMessage = "",
    successSubMessage = "",
    successButtonLabel = "",
    successButtonLink = "",
    badgeList = emptyList()
)
