/*
 * Lets the presenter store level data through Model and trigger a redraw through View separately.
 */
package com.dalritix.dalritix.view.runningCrew.levelUp.adapter

import com.dalritix.util.network.model.RunningMyLevel

interface LevelUpImageAdapterContract {
    interface Model {
        fun setMyLevel(myLevel : RunningMyLevel.Result)
    }

    interface View {
        fun notifyAdapter()
    }
}
