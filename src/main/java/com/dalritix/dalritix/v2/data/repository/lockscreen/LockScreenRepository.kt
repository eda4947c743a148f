/*
 * Declares lock-screen settings: tutorial completion, the minimal lock-screen flag, clicked-icon
 * info and whether the tooltip was shown.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen

import java.util.HashSet

interface LockScreenRepository {

    fun isNotFinishedTutorial() : Boolean

    fun putUseMinimalLockScreen(isUse: Boolean)

    fun getIconClickInfo(): String

    fun putIconClickInfo(clickedIcons: HashSet<String>)

    fun getTooltipShown(): Boolean

    fun putTooltipShown(value: Boolean)
}
