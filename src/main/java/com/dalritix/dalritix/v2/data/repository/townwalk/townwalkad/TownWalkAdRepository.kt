/*
 * Declares the town walk ad data: the navi bottom ad for a version as a result-or-error pair, and
 * the guide tooltip flag.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.townwalk.ad.NaviBottomAdInfo

interface TownWalkAdRepository {
    suspend fun getAdInfoResult(version: String): Pair<NaviBottomAdInfo?, ErrorResponse?>

    fun isGuideTooltipVisible(): Boolean

    fun setGuideTooltipVisible(visible: Boolean)
}
