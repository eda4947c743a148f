/*
 * Defines the two roles of the level-up share screen: the view shows messages, and the presenter
 * receives the pager adapter as model and view before loading level data.
 */
package com.dalritix.dalritix.view.runningCrew.levelUp

import androidx.annotation.StringRes
import com.dalritix.dalritix.view.runningCrew.levelUp.adapter.LevelUpImageAdapterContract

interface RunningLevelUpShareContract {
    interface View {

        // Init View
        fun initView()

        fun toast(@StringRes msgRes: Int)

    }

    interface Presenter {

        // 공유이미지 레벨정보 가져오기
        fun getMyLevel()

        var adapterModel: LevelUpImageAdapterContract.Model?
        var adapterView: LevelUpImageAdapterContract.View?

    }
}
