/*
 * Reports ad load results for one view type to the activity's view model. On success, it reports
 * the banner's impression ad name when one is available. If the provider, the banner or the name
 * is null, it reports success without a name. When all loads fail, it reports failure.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener

internal class EveryMainAdLoadListener(
    private val adViewProvider: (() -> MediationBannerView?)?,
    private val activity: EveryMainActivity,
    private val viewType: String,
) : OnAdLoadListener {

    override fun onAdLoadSuccess() {
        val bannerView = adViewProvider?.invoke()
        val impressionResult =
            bannerView?.impressionAdName?.let { activity.viewModel.reportAdResult(viewType, true, it) }
        impressionResult ?: activity.viewModel.reportAdResult(viewType, true)
    }

    override fun onAdLoadAllFailed() {
        activity.viewModel.reportAdResult(viewType, false)
    }
}
