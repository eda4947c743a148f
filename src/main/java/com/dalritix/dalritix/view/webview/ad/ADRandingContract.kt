/*
 * Declares the ad landing contracts: the presenter resolves a URL and the view opens it in a
 * browser.
 */
package com.dalritix.dalritix.view.webview.ad

import com.dalritix.dalritix.base.BaseContract

interface ADRandingContract {

    interface View : BaseContract.View {

        fun showOtherBrowser(url: String)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun requestUrlResolutionTask(originUrl: String)
        fun onDestroy()
    }
}
