/*
 * Backs LockScreenLocalDataSource with the SSP store, where each property or method maps to one
 * fixed key and every write goes through edit() followed by apply().
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.local

import com.dalritix.preference.SSP
import java.util.HashSet

class LockScreenLocalDataSourceImpl : LockScreenLocalDataSource {
    override val tutorialStage: String?
        get() = SSP.getString("LOCKSCREEN_TUTORIAL_STAGE", null)

    override fun putUseMinimalLockScreen(isUse: Boolean) {
        SSP.edit().put("MINIMAL_LOCKSCREEN_USED", isUse).apply()
    }

    override val iconClickInfo: String?
        get() = SSP.getString("PREF_ICON_CLICK_INFO", null)

    override fun putIconClickInfo(clickedIcons: HashSet<String>) {
        // Stored as the set's comma-separated contents without the surrounding brackets
        val str = clickedIcons.toString()
        // For example, a set holding "a" and "b" prints as "[a, b]" and is stored as "a, b", in
        // the set's iteration order.
        SSP.edit().put("PREF_ICON_CLICK_INFO", str.removeSurrounding("[", "]")).apply()
    }

    override fun getTooltipShown(): Boolean {
        // Reads the same key that putTooltipShown writes, and passes true as the fallback for when
        // nothing has been stored.
        return SSP.getBoolean("GO_TO_LOCKSCREEN_MSG", true)
    }

    override fun putTooltipShown(value: Boolean) {
        SSP.edit().putBoolean("GO_TO_LOCKSCREEN_MSG", value).apply()
    }
}
