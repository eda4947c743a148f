/*
 * Holds the viewer's UI settings that a host can override, plus the custom config result supplied
 * at runtime, and answers feature and swipe queries from that result. setCustomConfigResult stores
 * each incoming result as the current one, and passes each non-null result to
 * setInitCustomConfigResultOnlyOne, which records it in firstCustomConfigResult through a
 * ShoppingLiveInvokeActionOnlyOneHelper. reset drops that helper, clears the current result and
 * restores the Naver default. Every derived flag and swipe getter reads customConfigResult, so
 * until a result is set the flags report false and the swipe getters return null. Subclasses
 * override the open properties and snack bar builders to change icons, dialogs, margins and texts.
 */
package com.navercorp.android.selective.livecommerceviewer.config

import android.graphics.Rect
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveCustomConfigResult
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveUiEventListener
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer
import java.util.Date

/**
 * SDK 화면 구성 값과 서버 설정 값([ShoppingLiveCustomConfigResult])을 관리하는 클래스입니다.
 */
open class ShoppingLiveViewerSdkUiConfigs {

    // ========== 정의된 속성 ==========

    private val TAG = ShoppingLiveViewerSdkUiConfigs::class.java.simpleName

    /**
     * 인앱 PIP 화면에 적용할 패딩 값입니다.
     */
    open val inAppPipPadding: Rect? = null

    /**
     * 화면에서 숨길 [ShoppingLiveHeadsUpLayer] 클래스 목록입니다.
     */
    open val headsUpLayerHideList: List<Class<out ShoppingLiveHeadsUpLayer>>? = null

    /**
     * 클릭 이벤트를 전달받을 [ShoppingLiveUiEventListener]입니다.
     * 기본적으로 null 값입니다.
     */
    open var shoppingLiveUiEventListener: ShoppingLiveUiEventListener? = null

    /**
     * 처음 설정된 [customConfigResult]입니다.
     * 설정 전이나 [reset] 후에는 네이버 기본 설정 값입니다.
     */
    var firstCustomConfigResult: ShoppingLiveCustomConfigResult =
        ShoppingLiveCustomConfigResult.newNaverDefaultCustomConfigResult()
        /**
         * Only reset and the helper's action write this value, so it changes only through
         * setCustomConfigResult or reset.
         */
        private set

    /**
     * 현재 적용된 설정 값입니다. 초기에는 null 값입니다.
     * @see [firstCustomConfigResult]
     */
    var customConfigResult: ShoppingLiveCustomConfigResult? = null
        /**
         * Written only by setCustomConfigResult and reset. Passing null clears it but leaves
         * firstCustomConfigResult and the helper as they are.
         */
        private set
    /**
     * Stays null until the first non-null config after creation or reset. Clearing it in reset is
     * what lets a later config be recorded as the first one again.
     */
    private var setInitCustomConfigResultOnlyOneHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? =
        null

    // ========== 내부 관리 속성 ==========

    /**
     * 처음 전달된 설정 값을 [firstCustomConfigResult]에 한 번만 저장합니다.
     * [reset] 후에는 다음 설정 값을 다시 저장합니다.
     */
    private fun setInitCustomConfigResultOnlyOne(customConfigResult: ShoppingLiveCustomConfigResult) {
        // The run block executes when no helper exists yet, and also when invokeOnce on an
        // existing helper yields null, by the rules of the Elvis operator.
        setInitCustomConfigResultOnlyOneHelper?.invokeOnce(Unit) ?: run {
            // The lambda captures this call's argument, so the helper's action is bound to the
            // config that created it, not to later ones.
            setInitCustomConfigResultOnlyOneHelper = ShoppingLiveInvokeActionOnlyOneHelper {
                this.firstCustomConfigResult = customConfigResult
                ShoppingLiveViewerLogger.log(
                    TAG,
                    "$TAG > setInitCustomConfigResultOnlyOne() 호출 후 this.firstCustomConfigResult = customConfigResult 실행, " + "\nfirstCustomConfigResult=${firstCustomConfigResult.toJsonString()} " + "\nquery = customConfig"
                )
            }
            // Invokes the new helper right away, so the first config is stored during the same
            // setCustomConfigResult call.
            setInitCustomConfigResultOnlyOneHelper!!.invokeOnce(Unit)
        }
    }

    /**
     * Returns the object to its state at construction, so the next non-null config becomes the
     * recorded first config.
     */
    internal fun reset() {
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > reset() : setInitCustomConfigResultOnlyOneHelper = null, " + "\nquery = customConfig"
        )
        // Without dropping the helper, a config set after reset would not create a new helper
        // bound to that config.
        setInitCustomConfigResultOnlyOneHelper = null
        customConfigResult = null
        // After reset, isFirstCustomConfigResultUsing is false, because the current result is null
        // and the default is not. It stays false until a config is set.
        firstCustomConfigResult = ShoppingLiveCustomConfigResult.newNaverDefaultCustomConfigResult()
    }

    fun setCustomConfigResult(customConfigResult: ShoppingLiveCustomConfigResult?) {
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > setCustomConfigResult() : customConfigResult=" + (customConfigResult?.toJsonString()) + " " + "\nquery = customConfig"
        )
        // Assigned before the null check, so a null argument still clears the current config and
        // turns every derived flag false.
        this.customConfigResult = customConfigResult
        // A null config is never recorded as the first config.
        customConfigResult ?: return
        setInitCustomConfigResultOnlyOne(customConfigResult)
    }

    open val needToOnClickServiceLogoCallback: Boolean = false

    open val needToShowWebViewWithPipOnClickChannelProfile: Boolean = false

    /**
     * Computed once, when the instance is created.
     */
    open val viewerFragmentPagerMargin: Int = 2.toPx()

    open val hasNaverLogo: Boolean = true

    open val useDarkMode: Boolean = false
    open val enableTutorial: Boolean = false

    // ========== SDK UI 변경 지원 리스트 ==========

    /**
     * Web Modal Specific UI Configs
     */
    // web modal 화면 - 이동 버튼 아이콘 (pre, next)
    open val webModalNavigationIndicator: Pair<Int, Int> =
        R.drawable.ic_web_modal_default_pre_selector to R.drawable.ic_web_modal_default_next_selector

    /**
     * ShoppingLiveViewerSnackBar specific configs
     */
    open val snackBarMarginBottomDp = 70

    /**
     * Dialog Specific Configs
     */
    open val dialogBackgroundResId = R.drawable.shape_rect_common_dialog_background_shopping_live_viewer
    open val dialogCornerRadiusDp = 24
    open val dialogHeaderLetterSpacing = -0.03f
    open val dialogMultiOptionResId = R.drawable.selector_shopping_live_viewer_dialog_checkbox
    /**
     * Resource id of the drawable used for option selection.
     */
    open val optionSelectResId: Int = R.drawable.ic_shopping_live_viewer_option_purple

    /**
     * The message prefixes the channel name only if it is non-blank. For example, "ABC" gives "ABC
     * " followed by the alarm-off string, while null or "  " gives the string alone. The second
     * value is the current time, formatted with the resource pattern.
     */
    internal open fun getAlarmOffSnackBarInfo(channelName: String?) = ShoppingLiveViewerSnackBarInfo(
        if (!channelName.isNullOrBlank()) "$channelName ${ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_off)}" else ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_snack_bar_alarm_off
        ),
        ShoppingLiveViewerDateUtil.formatDateWithResourcePattern(Date())
    )

    /**
     * Same rules as getAlarmOffSnackBarInfo, but with the alarm-on string. For example, "ABC"
     * gives "ABC " followed by the alarm-on text.
     */
    internal open fun getAlarmOnSnackBarInfo(channelName: String?) = ShoppingLiveViewerSnackBarInfo(
        if (!channelName.isNullOrBlank()) "$channelName ${ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_on)}" else ResourceUtils.getStringOrEmpty(
            R.string.shopping_live_viewer_snack_bar_alarm_on
        ),
        ShoppingLiveViewerDateUtil.formatDateWithResourcePattern(Date())
    )

    /**
     * [customConfigResult]가 [firstCustomConfigResult]와 같은 경우 true를 반환합니다.
     * @see [firstCustomConfigResult]
     * @see [customConfigResult]
     */
    val isFirstCustomConfigResultUsing: Boolean get() = customConfigResult == firstCustomConfigResult

    /**
     * Returns null while no config is set. Otherwise the config chooses the value for short clips
     * or for lives, based on isShortClip.
     */
    fun getSwipePagerType(isShortClip: Boolean) = customConfigResult?.getSwipePagerType(isShortClip)

    /**
     * Returns null without a config, like getSwipePagerType.
     */
    fun getSwipeReferrerType(isShortClip: Boolean) =
        customConfigResult?.getSwipeReferrerType(isShortClip)

    /**
     * Returns null without a config, like the other swipe getters.
     */
    fun getSwipeSortType(isShortClip: Boolean) = customConfigResult?.getSwipeSortType(isShortClip)

    /**
     * Null while no config is set.
     */
    val serviceLogLink: String? get() = customConfigResult?.getServiceLogLink()

    /**
     * The comparison with true turns a missing config into false. The flags below follow the same
     * pattern.
     */
    val isCartShow: Boolean get() = customConfigResult?.isCartShow() == true

    val isChannelProfileLinkShow: Boolean get() = customConfigResult?.isChannelProfileLinkShow() == true

    val isChannelProfileShow: Boolean get() = customConfigResult?.isChannelProfileShow() == true

    /**
     * False until a config enabling chat has been set.
     */
    val isChatEnable: Boolean get() = customConfigResult?.isChatEnable() == true

    val isChatReportEnable: Boolean get() = customConfigResult?.isChatReportEnable() == true

    val isChatReportNeedToLogin: Boolean get() = customConfigResult?.isChatReportNeedToLogin() == true

    val isChatWriteNeedToLogin: Boolean get() = customConfigResult?.isChatWriteNeedToLogin() == true

    val isCommentEnable: Boolean get() = customConfigResult?.isCommentEnable() == true

    val isContentLayerCloseEnable: Boolean get() = customConfigResult?.isContentLayerCloseEnable() == true

    val isContentLayerRightEnable: Boolean get() = customConfigResult?.isContentLayerRightEnable() == true

    val isContentReportEnable: Boolean get() = customConfigResult?.isContentReportReportEnable() == true

    val isContentReportNeedToLogin: Boolean get() = customConfigResult?.isContentReportNeedToLogin() == true

    val isCouponEnable: Boolean get() = customConfigResult?.isCouponEnable() == true

    val isDurationRewardEnable: Boolean get() = customConfigResult?.isDurationRewardEnable() == true

    val isExternalProductDetailNeedToLogin: Boolean get() = customConfigResult?.isExternalProductDetailNeedToLogin() == true

    val isLikeNeedToLogin: Boolean get() = customConfigResult?.isLikeNeedToLogin() == true

    val isLoungeEnable: Boolean get() = customConfigResult?.isLoungeEnable().isTrue()

    /**
     * False until a config is set, so PIP stays disabled before setCustomConfigResult.
     */
    val isPipEnable: Boolean get() = customConfigResult?.isPipEnable() == true

    val isProductDetailModalLandingEnable: Boolean get() = customConfigResult?.isProductDetailModalLandingEnable() == true

    val isPromotionBannerEnable: Boolean get() = customConfigResult?.isPromotionBannerEnable() == true

    val isPromotionCustomBannerEnable: Boolean get() = customConfigResult?.isPromotionCustomBannerEnable() == true

    val isPromotionEventEnable: Boolean get() = customConfigResult?.isPromotionEventEnable() == true

    val isRelatedContentsEnable: Boolean get() = customConfigResult?.isRelativeContentsEnable() == true

    val isReplayButtonShow: Boolean get() = customConfigResult?.isReplayButtonShow() == true

    val isShareEnable: Boolean get() = customConfigResult?.isShareEnable() == true

    val isSolutionWatermarkShow: Boolean get() = customConfigResult?.isSolutionWatermarkShow() == true

    /**
     * False when no config is set, so swiping is off before setCustomConfigResult for both short
     * clips and lives.
     */
    fun isSwipeEnable(isShortClip: Boolean) =
        customConfigResult?.isSwipeEnable(isShortClip) == true
}
