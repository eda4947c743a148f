/*
 * Declares the lock-screen tooltip data contract. Remote fetches return a value-or-error pair.
 * Locally kept state is exposed as plain getters and setters: a hash, an index, changed and
 * customized flags, and the user's ordered icon list.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon
import kotlin.Pair

interface TooltipRepository {
    suspend fun getTooltipInfo(): Pair<TooltipIcon?, ErrorResponse?>
    suspend fun getTooltipServices(): Pair<List<TooltipIcon.TopIcon>?, ErrorResponse?>
    /**
     * Returns a bare list rather than a pair, so callers get no error signal from this call.
     */
    suspend fun fetchAndUpdateTooltipIcons(): ArrayList<TooltipIcon.TopIcon>
    
    // --- 로컬 저장소 관리 ---
    fun getTooltipHash(): String
    fun putTooltipHash(tooltipHash: String)
    
    fun getTooltipIndex(): Int
    fun putTooltipIndex(tooltipIndex: Int)
    
    fun isTooltipChanged(): Boolean
    fun setTooltipChanged(isChanged: Boolean)
    
    fun isTooltipCustomized(): Boolean
    fun setTooltipCustomized(isCustomized: Boolean)
    
    fun loadTooltipItems(): List<CustomTopIcon.Icon>
    fun saveTooltipItems(icons: List<CustomTopIcon.Icon>): Boolean
}
