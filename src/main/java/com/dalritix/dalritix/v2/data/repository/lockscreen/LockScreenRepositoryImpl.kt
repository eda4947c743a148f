/*
 * Implements the lock-screen settings by delegating to a local data source created with the
 * repository, and fills in defaults where the stored value is null.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen

import com.dalritix.dalritix.v2.data.repository.lockscreen.local.LockScreenLocalDataSource
import com.dalritix.dalritix.v2.data.repository.lockscreen.local.LockScreenLocalDataSourceImpl
import java.util.HashSet

class LockScreenRepositoryImpl : LockScreenRepository {

    private val lockScreenLocalDataSource: LockScreenLocalDataSource = LockScreenLocalDataSourceImpl()

    override fun isNotFinishedTutorial(): Boolean {
        // A missing stage counts as the first tutorial stage, so the tutorial is reported
        // unfinished when nothing is stored; only the exact finished marker returns false.
        return (lockScreenLocalDataSource.tutorialStage
            ?: "LOCKSCREEN_TUTORIAL_STAGE_HELLO_1") != "LOCKSCREEN_TUTORIAL_STAGE_FINISHED"
    }

    override fun putUseMinimalLockScreen(isUse: Boolean) {
        lockScreenLocalDataSource.putUseMinimalLockScreen(isUse)
    }

    override fun getIconClickInfo(): String {
        // No stored info yields an empty string.
        return lockScreenLocalDataSource.iconClickInfo ?: ""
    }

    override fun putIconClickInfo(clickedIcons: HashSet<String>) {
        lockScreenLocalDataSource.putIconClickInfo(clickedIcons)
    }

    override fun getTooltipShown(): Boolean {
        return lockScreenLocalDataSource.getTooltipShown()
    }

    override fun putTooltipShown(value: Boolean) {
        lockScreenLocalDataSource.putTooltipShown(value)
    }

}
