package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.v2.data.model.tooltip.TooltipType

/**
 * 주어진 타입의 툴팁을 표시하고 현재 툴팁 상태를 갱신한다.
 *
 * @param tooltipType 표시할 툴팁 타입
 */
suspend fun showTooltip(model: MainViewModel, tooltipType: TooltipType) {
    when (tooltipType) {
        TooltipType.CASHTALK -> {
            // Each shown type records itself as current before its effect is posted.
            model.updateCurrentTooltip(tooltipType)
            model.postSideEffect(MainEffect.ShowCashTalkTooltip)
        }
        TooltipType.ADVANTAGE -> {
            model.updateCurrentTooltip(tooltipType)
            model.postSideEffect(MainEffect.ShowAdvantageTooltip)
        }
        // NONE leaves the current tooltip unchanged and posts nothing.
        TooltipType.NONE -> {
            // do nothing
        }
    }
}
