/*
 * Pairs the home screen's view and presenter: the presenter reads settings and pushes the invite
 * banner state, the menu list and the wear-device setup to the view.
 */
package com.dalritix.dalritix.view.main.home

import com.dalritix.dalritix.base.BaseContract
import java.util.ArrayList

@Deprecated("")
interface HomeContract {
    interface View: BaseContract.View {
        fun setInviteFriendsBanner(isVisible: Boolean, rewardCash: Int)
        fun setMenuList(homeMenus: ArrayList<HomeMenu>)
        fun initializeWearOs()
    }

    interface Presenter: BaseContract.Presenter<View> {
        fun initInviteFriendsBanner()
        fun loadMenuList()
        fun initializeWearOsByConnectState()
    }
}
