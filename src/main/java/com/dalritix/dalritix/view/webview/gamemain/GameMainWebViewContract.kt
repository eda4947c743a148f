/*
 * Declares the game main contracts: the presenter loads a game id and the view reports failure.
 */
package com.dalritix.dalritix.view.webview.gamemain

import com.dalritix.dalritix.base.BaseContract

interface GameMainWebViewContract {

    interface View : BaseContract.View {
        fun showErrorGameId()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun loadGameId()
    }
}
