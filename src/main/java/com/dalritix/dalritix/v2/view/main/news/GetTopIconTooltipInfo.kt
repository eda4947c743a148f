/*
 * Suspending extension that returns tooltipRepo.getTooltipInfo unchanged: an optional TooltipIcon
 * paired with an optional ErrorResponse.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon

private suspend fun NewsHandlerImpl.getTopIconTooltipInfo(): Pair<TooltipIcon?, ErrorResponse?> =
    tooltipRepo.getTooltipInfo()
