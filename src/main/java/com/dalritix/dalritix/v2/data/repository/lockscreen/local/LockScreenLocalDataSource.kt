/*
 * Declares the lock screen's locally stored settings: tutorial stage, minimal-mode flag,
 * clicked-icon record and tooltip flag.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.local

import java.util.HashSet

interface LockScreenLocalDataSource {
    val tutorialStage: String?
    fun putUseMinimalLockScreen(isUse: Boolean)

    val iconClickInfo: String?
    fun putIconClickInfo(clickedIcons: HashSet<String>)

    fun getTooltipShown(): Boolean
    fun putTooltipShown(value: Boolean)
}
