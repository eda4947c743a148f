/*
 * Presenter and view contract for the minimal lock screen: the presenter fetches the sub banner
 * and posts its logs, and the view displays the banner.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.util.network.model.Banner

interface MinimalContract {
    interface Presenter {
        fun requestSubBanner()
        fun requestSubBannerLog(logType: MinimalPresenter.BannerLogType, bannerId: String)
    }

    interface View {
        fun showSubBanner(subBanner: Banner.Result)
    }
}
