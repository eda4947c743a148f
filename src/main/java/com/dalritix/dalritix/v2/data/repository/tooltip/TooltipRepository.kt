package com.dalritix.dalritix.v2.data.repository.tooltip

import com.dalritix.dalritix.v2.data.model.tooltip.TooltipType

/**
 * Each call yields at most one tooltip type, with NONE when nothing should show.
 */
interface TooltipRepository {
    /**
     * 툴팁 노출 여부 확인
     * @return 툴팁 타입
     */
    suspend fun getTooltipType() : TooltipType

    /**
     * 툴팁 노출 여부 노출 처리
     * @param tooltipType 툴팁 타입
     */
    fun setTooltipShown(tooltipType: TooltipType)
}
