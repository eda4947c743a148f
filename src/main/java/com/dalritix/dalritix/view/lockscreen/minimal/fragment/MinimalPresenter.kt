/*
 * Loads the lock screen sub banner for the current app version and hands it to the view, and posts
 * a view or click log for a banner id.
 */
package com.dalritix.dalritix.view.lockscreen.minimal.fragment

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.banner.BannerRepo
import com.dalritix.util.network.model.Banner

class MinimalPresenter constructor(val view: MinimalContract.View) : MinimalContract.Presenter {
    override fun requestSubBanner() {
        // Only success is handled here, so the view is not told when the request fails.
        BannerRepo.getInstance().getLockScreenSubBanner(KotlinUtils.getVersionName(), object : CallbackListener<Banner.Result>() {
            override fun onSuccess(subBanner: Banner.Result) {
                view.showSubBanner(subBanner)
            }
        })
    }

    override fun requestSubBannerLog(logType: BannerLogType, bannerId: String) {
        // The log type goes out as its string, e.g. BannerLogType.CLICK sends "click".
        BannerRepo.getInstance().postBannerLog(logType.lowerCase, bannerId)
    }

    enum class BannerLogType(val lowerCase: String) {
        VIEW("view"),
        CLICK("click")
    }
}
