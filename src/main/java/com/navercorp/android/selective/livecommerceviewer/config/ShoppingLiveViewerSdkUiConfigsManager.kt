/*
 * Resolves viewer UI settings from one optional configuration object, where each property reads
 * `uiConfigs` and falls back to a fixed default when it is null. Many flags are also gated by
 * `ShoppingLiveViewerSdkConfigsManager`: feature-off switches, whether the viewer is external, and
 * `isSolutionExternalProductExpose`. A returned value can therefore differ from the raw config
 * value. Because every property is a getter, results are recomputed on each access, so a later
 * `init` takes effect at once. `setCustomConfigResult` also pushes a derived header flag into
 * `ShoppingLiveViewerUrlMaker`, and the event methods forward clicks to the config's listener when
 * one exists.
 */
package com.navercorp.android.selective.livecommerceviewer.config

import android.graphics.Rect
import android.view.View

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerPagerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveCustomConfigResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer

import java.util.Date

internal object ShoppingLiveViewerSdkUiConfigsManager {

    private const val TAG = "ShoppingLiveViewerSdkUiConfigsManager"

    /**
     * Only `init` assigns this; while it is null, every property below returns its fallback.
     */
    var uiConfigs: ShoppingLiveViewerSdkUiConfigs? = null
        private set

    /**
     * Replaces the whole config object; passing null returns all settings to their defaults.
     */
    fun init(uiConfigs: ShoppingLiveViewerSdkUiConfigs?) {
        this.uiConfigs = uiConfigs
    }

    /**
     * Any nonzero margin counts as enabled, negative values included; with no config the 2 dp
     * fallback makes this true.
     */
    val isEnablePagerMargin: Boolean
        get() = viewerFragmentPagerMargin != 0

    val viewerFragmentPagerMargin: Int
        get() = uiConfigs?.viewerFragmentPagerMargin ?: 2.toPx()

    val useDarkMode: Boolean
        get() = uiConfigs?.useDarkMode ?: false

    val isChatEnable: Boolean
        get() = uiConfigs?.isChatEnable ?: false

    val isCommentEnable: Boolean
        get() = uiConfigs?.isCommentEnable ?: false

    val isShareEnable: Boolean
        get() = uiConfigs?.isShareEnable ?: false

    val enableTutorial: Boolean
        get() = uiConfigs?.enableTutorial ?: false

    /**
     * Falls back to 70 when no config is set.
     */
    val snackBarMarginBottomDp: Int
        get() = uiConfigs?.snackBarMarginBottomDp ?: 70

    val dialogBackgroundResId: Int
        get() = uiConfigs?.dialogBackgroundResId ?: R.drawable.shape_rect_common_dialog_background_shopping_live_viewer

    val dialogHeaderLetterSpacing: Float
        get() = uiConfigs?.dialogHeaderLetterSpacing ?: -0.03F

    val dialogCornerRadiusDp: Int
        get() = uiConfigs?.dialogCornerRadiusDp ?: 24

    val optionSelectResId: Int
        get() = uiConfigs?.optionSelectResId ?: R.drawable.ic_shopping_live_viewer_option_purple

    val dialogMultiOptionResId: Int
        get() = uiConfigs?.dialogMultiOptionResId
            ?: R.drawable.selector_shopping_live_viewer_dialog_checkbox

    /**
     * The fallback pair holds the default pre selector first and the next selector second.
     */
    val webModalNavigationIndicator: Pair<Int, Int>
        get() = uiConfigs?.webModalNavigationIndicator
            ?: (R.drawable.ic_web_modal_default_pre_selector to R.drawable.ic_web_modal_default_next_selector)

    /**
     * The three swipe getters ask the config for a value keyed on whether the current request is a
     * short clip; a null request info counts as not a short clip.
     */
    val swipeSortType: String
        get() = uiConfigs?.getSwipeSortType(
            isShortClip = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.isShortClip() == true
        ) ?: "LATEST"

    /**
     * Unlike the sort type, this and the pager type fall back to values from
     * `ShoppingLiveViewerPagerRequestInfo`, so the result may still be null.
     */
    val swipeReferrerType: String?
        get() = uiConfigs?.getSwipeReferrerType(
            isShortClip = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.isShortClip() == true
        ) ?: ShoppingLiveViewerPagerRequestInfo.referrerType

    val swipePagerType: String?
        get() = uiConfigs?.getSwipePagerType(
            isShortClip = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.isShortClip() == true
        ) ?: ShoppingLiveViewerPagerRequestInfo.getPagerType()

    val inAppPipPadding: Rect?
        get() = uiConfigs?.inAppPipPadding

    /**
     * The feature-off switch wins over the config: when it is on, this is false even if the config
     * says true, and the same pattern repeats for right layer, swipe and PiP.
     */
    val isContentLayerCloseEnable: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isOffFeatureContentLayerClose()) {
            false
        } else {
            uiConfigs?.isContentLayerCloseEnable ?: false
        }

    val isContentLayerRightEnable: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isOffFeatureContentLayerRight()) {
            false
        } else {
            uiConfigs?.isContentLayerRightEnable ?: false
        }

    /**
     * Swipe is the only gated flag whose config value also depends on the short-clip check.
     */
    val isSwipeEnable: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isOffFeatureSwipe()) {
            false
        } else {
            uiConfigs?.isSwipeEnable(
                isShortClip = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.isShortClip() == true
            ) ?: false
        }

    val isPipEnable: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isOffFeaturePip()) {
            false
        } else {
            uiConfigs?.isPipEnable ?: false
        }

    /**
     * For an external viewer the cart decision is delegated; otherwise the config decides,
     * defaulting to false.
     */
    val isCartShow: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            isExternalViewerCartShow()
        } else {
            uiConfigs?.isCartShow ?: false
        }

    private fun isExternalViewerCartShow(): Boolean {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return true
        }
        // For an external viewer the config is consulted only when products are exposed
        // externally; otherwise the cart is shown regardless. Example: external, expose false,
        // config cart false gives true.
        return if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            uiConfigs?.isCartShow ?: false
        } else {
            true
        }
    }

    /**
     * When `isSolutionExternalProductExpose` is set, lounge, coupon and custom banner are forced
     * off before the config is read; `isTrue` is applied because the safe call yields a nullable
     * value.
     */
    val isLoungeEnable: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            false
        } else {
            uiConfigs?.isLoungeEnable.isTrue()
        }

    val isPromotionBannerEnable: Boolean
        get() = uiConfigs?.isPromotionBannerEnable ?: false

    val isCouponEnable: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            false
        } else {
            uiConfigs?.isCouponEnable.isTrue()
        }

    val isDurationRewardEnable: Boolean
        get() = uiConfigs?.isDurationRewardEnable ?: false

    val isPromotionEventEnable: Boolean
        get() = uiConfigs?.isPromotionEventEnable ?: false

    val isPromotionCustomBannerEnable: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            false
        } else {
            uiConfigs?.isPromotionCustomBannerEnable.isTrue()
        }

    val isReplayButtonShow: Boolean
        get() = uiConfigs?.isReplayButtonShow ?: false

    val isChatWriteNeedToLogin: Boolean
        get() = uiConfigs?.isChatWriteNeedToLogin ?: false

    val isLikeNeedToLogin: Boolean
        get() = uiConfigs?.isLikeNeedToLogin ?: false

    val isChannelProfileShow: Boolean
        get() = uiConfigs?.isChannelProfileShow ?: false

    val isChannelProfileLinkShow: Boolean
        get() = uiConfigs?.isChannelProfileLinkShow ?: false

    /**
     * Unlike most flags here, the logo defaults to shown when no config is set.
     */
    val hasNaverLogo: Boolean
        get() = uiConfigs?.hasNaverLogo ?: true

    val isRelativeContentsEnable: Boolean
        get() = uiConfigs?.isRelatedContentsEnable ?: false

    /**
     * Non-external viewers always open the web view; external ones follow the config, defaulting
     * to false.
     */
    fun needToShowWebViewWithPipOnClickChannelProfile(): Boolean {
        return if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            true
        } else {
            uiConfigs?.needToShowWebViewWithPipOnClickChannelProfile ?: false
        }
    }

    /**
     * Needs coupons on, plus either lounge enabled or current content not a lounge. Example:
     * coupons on, lounge disabled, `isLounge` true gives false; with `isLounge` false it gives
     * true.
     */
    val isMaxDiscountEnable: Boolean
        get() = isCouponEnable && (isLoungeEnable || !ShoppingLiveViewerSdkConfigsManager.isLounge())

    val isFirstCustomConfigResultUsing: Boolean
        get() = uiConfigs?.isFirstCustomConfigResultUsing ?: false

    val firstCustomConfigResult: ShoppingLiveCustomConfigResult?
        get() = uiConfigs?.firstCustomConfigResult

    val isContentReportEnable: Boolean
        get() = uiConfigs?.isContentReportEnable ?: false

    val isContentReportNeedToLogin: Boolean
        get() = uiConfigs?.isContentReportNeedToLogin ?: false

    val isChatReportEnable: Boolean
        get() = uiConfigs?.isChatReportEnable ?: false

    val isChatReportNeedToLogin: Boolean
        get() = uiConfigs?.isChatReportNeedToLogin ?: false

    val isProductDetailModalLandingEnable: Boolean
        get() = uiConfigs?.isProductDetailModalLandingEnable ?: false

    /**
     * All three must hold: config explicitly true, external product exposure on, and the user not
     * logged in; non-external viewers never require it.
     */
    val isExternalProductDetailNeedToLogin: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            uiConfigs?.isExternalProductDetailNeedToLogin == true &&
                ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose &&
                !ShoppingLiveViewerSdkConfigsManager.isLoggedIn
        } else {
            false
        }

    /**
     * Only external viewers can show the watermark, and only when the config value is exactly
     * true.
     */
    val isSolutionWatermarkShow: Boolean
        get() = if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            uiConfigs?.isSolutionWatermarkShow == true
        } else {
            false
        }

    /**
     * The config may supply its own snack bar info; otherwise the message comes from a string
     * resource and the title is the current date formatted at call time.
     */
    fun getAlarmOnSnackBarInfo(channelName: String? = null): ShoppingLiveViewerSnackBarInfo {
        return uiConfigs?.getAlarmOnSnackBarInfo(channelName) ?: ShoppingLiveViewerSnackBarInfo(
            message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_on),
            title = ShoppingLiveViewerDateUtil.formatDateWithResourcePattern(Date())
        )
    }

    fun getAlarmOffSnackBarInfo(channelName: String? = null): ShoppingLiveViewerSnackBarInfo {
        return uiConfigs?.getAlarmOffSnackBarInfo(channelName) ?: ShoppingLiveViewerSnackBarInfo(
            message = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_off),
            title = ShoppingLiveViewerDateUtil.formatDateWithResourcePattern(Date())
        )
    }

    fun needToOnClickServiceLogoCallback(): Boolean {
        return uiConfigs?.needToOnClickServiceLogoCallback ?: false
    }

    /**
     * The log is written before the listener call, so it records clicks even when the URL is null
     * or no listener is set.
     */
    fun onServiceLogoClicked(url: String?) {
        ShoppingLiveViewerLogger.log(
            TAG,
            "ShoppingLiveViewerSdkUiConfigsManager > onServiceLogoClicked : " +
                "url=$url, customConfigResult=${uiConfigs?.customConfigResult?.toJsonObject2()}"
        )
        // A null URL returns early here, so the listener is never called with null.
        uiConfigs?.shoppingLiveUiEventListener?.onServiceLogoClicked(url ?: return)
    }

    fun onServiceAppWebViewOpenRequested(url: String) {
        ShoppingLiveViewerLogger.log(
            TAG,
            "ShoppingLiveViewerSdkUiConfigsManager > onServiceAppWebViewOpenRequested : " +
                "url(상품상세url)=$url, customConfigResult=${uiConfigs?.customConfigResult?.toJsonObject2()}"
        )
        uiConfigs?.shoppingLiveUiEventListener?.onServiceAppWebViewOpenRequested(url)
    }

    fun onBridgeGoToButtonInWebClicked(broadcastId: Long, link: String) {
        uiConfigs?.shoppingLiveUiEventListener?.onBridgeGoToButtonInWebClicked(broadcastId, link)
    }

    /**
     * A layer is hidden if its runtime class is listed in the config's hide list, matched exactly
     * by class, or if it is a promotion layer while promotion events are off.
     */
    fun isHideHeadsUpLayer(headsUpLayer: ShoppingLiveHeadsUpLayer): Boolean {
        return uiConfigs?.headsUpLayerHideList?.contains(headsUpLayer.javaClass) == true ||
            isHidePromotionHeadsUpLayer(headsUpLayer)
    }

    // 프로모션 이벤트가 비활성화이면서 쿠폰 레이어인 경우
    private fun isHidePromotionHeadsUpLayer(headsUpLayer: ShoppingLiveHeadsUpLayer) =
        uiConfigs?.run {
            // Inside `run` this reads the config's own `isPromotionEventEnable`; with no config
            // the whole expression is false, so nothing is hidden by this rule.
            !isPromotionEventEnable &&
                ShoppingLiveHeadsUpLayer.isPromotion(headsUpLayer)
        } == true

    /**
     * The config is updated first so the landing check below reads its state after the update.
     */
    fun setCustomConfigResult(customConfigResult: ShoppingLiveCustomConfigResult?) {
        uiConfigs?.setCustomConfigResult(customConfigResult)

        // With no config, landing is false, so `hasHeader` becomes "true"; the flag is stored as a
        // string, not a Boolean.
        if (isProductDetailModalLandingEnable) {
            ShoppingLiveViewerUrlMaker.hasHeader = "false"
        } else {
            ShoppingLiveViewerUrlMaker.hasHeader = "true"
        }
    }

    /**
     * Hides every passed view only for external viewers and returns that same decision so callers
     * can branch on it; an empty vararg hides nothing but still returns the flag.
     */
    fun hideViewsIfSolution(vararg viewList: View): Boolean {
        val isExternalViewer = ShoppingLiveViewerSdkConfigsManager.isExternalViewer()
        if (isExternalViewer) {
            for (view in viewList) {
                view.hide()
            }
        }
        return isExternalViewer
    }

    /**
     * Delegates to the config's own reset; the `uiConfigs` reference itself is kept, not cleared.
     */
    internal fun reset() {
        uiConfigs?.reset()
    }
}
