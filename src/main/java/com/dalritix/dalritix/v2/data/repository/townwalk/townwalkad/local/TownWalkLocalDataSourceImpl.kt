/*
 * Stores the guide tooltip flag in SSP under one key. A read returns true when no value has been
 * saved. Both methods must use the same key string.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.local

import com.dalritix.preference.SSP

class TownWalkLocalDataSourceImpl : TownWalkLocalDataSource {
    override fun isGuideTooltipVisible(): Boolean {
        return SSP.getBoolean("TOWN_WALK_IS_GUIDE_TOOLTIP_VISIBLE", true)
    }

    override fun setGuideTooltipVisible(visible: Boolean) {
        SSP.edit().putBoolean("TOWN_WALK_IS_GUIDE_TOOLTIP_VISIBLE", visible).apply()
    }
}
