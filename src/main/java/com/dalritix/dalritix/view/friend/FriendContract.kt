/*
 * Declares a presenter that requests a recommendation list, with an empty view.
 */
package com.dalritix.dalritix.view.friend

interface FriendContract {

    interface View {

    }

    interface Presenter {
        fun requestRecommendList()
    }
}
