/*
 * Defines the contract for locally stored tooltip state: a saved hash and index, two boolean
 * flags, and a saved icon list whose write reports whether it succeeded.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.local

import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon

interface TooltipLocalDataSource {
    fun getTooltipHash(): String?
    fun putTooltipHash(tooltipHash: String)
    fun getTooltipIndex(): Int
    fun putTooltipIndex(tooltipIndex: Int)
    fun isTooltipUpdated(): Boolean
    fun setTooltipUpdated(isChanged: Boolean)
    fun isTooltipCustomized(): Boolean
    fun setTooltipCustomized(isCustomized: Boolean)
    fun putTooltipItems(icons: List<CustomTopIcon.Icon>): Boolean
    fun getTooltipItems(): List<CustomTopIcon.Icon>
}
