/*
 * Routes a benefit-banner action reported by the web layer to the view-model helper that handles
 * that banner kind. openBannerFromWeb takes the banner and its type from the result and stops
 * early when either is null. It then dispatches on the type to one of four injected helpers. Types
 * not listed are ignored.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebBenefitType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger

internal class ShoppingLiveViewerOpenBannerFromWebViewModelHelper(
    private val tag: String,
    private val customBannerViewModelHelper: ShoppingLiveViewerCustomBannerViewModelHelper,
    private val brandDayViewModelHelper: ShoppingLiveViewerBrandDayViewModelHelper,
    private val loungeViewModelHelper: ShoppingLiveViewerLoungeViewModelHelper,
    private val cardBenefitViewModelHelper: ShoppingLiveViewerCardBenefitViewModelHelper,
) {
    fun openBannerFromWeb(result: ShoppingLiveViewerWebDataResult) {
        // A result with no banner, or a banner with no type, is dropped silently. The url is not
        // checked here and is passed on unchanged.
        val benefitBanner = result.benefitBanner ?: return
        val type = benefitBanner.type ?: return
        val url = benefitBanner.url

        Logger.debug(tag, "$tag > openRollingBannerFromWeb() > type:$type")
        when (type) {
            ShoppingLiveViewerWebBenefitType.CUSTOM_IMAGE,
            ShoppingLiveViewerWebBenefitType.CUSTOM_TEMPLATE,
            ->
                customBannerViewModelHelper.openLinkUrl(
                    url = url,
                )
            ShoppingLiveViewerWebBenefitType.BRANDDAY_LINK -> brandDayViewModelHelper.openWebView(url = url)
            // Joining a lounge ignores the url and re-emits the current lounge instead.
            ShoppingLiveViewerWebBenefitType.LOUNGE_JOIN -> loungeViewModelHelper.emitCurrentLounge()
            ShoppingLiveViewerWebBenefitType.LOUNGE_MEMBER -> loungeViewModelHelper.openUrl(url = url)
            ShoppingLiveViewerWebBenefitType.PAY_LINK -> cardBenefitViewModelHelper.openUrl(url = url)
            else -> Unit
        }
    }
}
