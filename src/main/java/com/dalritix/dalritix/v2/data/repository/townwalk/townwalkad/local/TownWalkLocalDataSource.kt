/*
 * Declares reading and writing the town walk guide tooltip flag.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.local

interface TownWalkLocalDataSource {
    fun isGuideTooltipVisible(): Boolean

    fun setGuideTooltipVisible(visible: Boolean)
}
