/*
 * Drives a live viewer's coupon features. It loads the channel's coupon list and turns it into
 * state for the coupon modal, the download button and a coupon banner that is judged once. It also
 * issues coupons when the user asks. Scopes, live info, API calls and UI actions such as snack
 * bars and tab selection come from the delegated IShoppingLiveViewerCouponViewModelHelper
 * implementation. Each successful list request stores the response in couponListResult, from which
 * the derived flows recompute, while requests that ask for it also store a first capture that
 * alone feeds the banner decision. The host calls setActive(true) to start loading and listen for
 * network changes, and setActive(false) to reset the banner bookkeeping; onPause and onResume take
 * effect only once the class is added as a lifecycle observer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.coupon

import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponIconInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponItemInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.collectLatestNonNull
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.ShoppingLiveViewerModalPagerTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * Every interface member not overridden here is forwarded to impl, so liveInfo, coroutineScope,
 * issuanceState, requestCoupons, showSnackBar and the like all come from it.
 */
class ShoppingLiveViewerCouponViewModelHelper(
    impl: IShoppingLiveViewerCouponViewModelHelper
) : IShoppingLiveViewerCouponViewModelHelper by impl, NetWorkCallbackListener,
    DefaultLifecycleObserver {

    /**
     * Set true by the first banner evaluation that has all three inputs, whatever its outcome, and
     * cleared only by setActive(false).
     */
    private var isCouponBannerChecked = false

    /**
     * True once a valid banner info was emitted; until then onCloseCouponBanner returns without
     * emitting.
     */
    private var isCouponBannerShown: Boolean = false
    /**
     * Set after the close event is emitted so later onCloseCouponBanner calls return early; reset
     * by setActive(false).
     */
    private var isCouponBannerClosed: Boolean = false

    /**
     * 쿠폰 목록 조회 결과
     */
    private val couponListResult = MutableStateFlow<ShoppingLiveViewerCouponListResult?>(null)
    /**
     * combine passes a result only after liveInfo has emitted at least once, and re-evaluates
     * whenever liveInfo emits. The combiner passes a copy, so the list's derived values are built
     * from the coupons that the response holds.
     */
    private val couponListResultFlow =
        couponListResult.combine(liveInfo, CouponListResultCombiner::invoke)
            .stateIn(
                scope = coroutineScope, initialValue = null
            )

    /**
     * Channel number of the latest list, or null when there is no list or it has no channel;
     * initCollectors hands its values to setCouponId.
     */
    private val channelNoFlow =
        couponListResultFlow.map { it?.channel?.channelNo }.stateIn(
            scope = coroutineScope, initialValue = null
        )

    /**
     * True from onPause until the next onResume; while true it feeds a non-null event into the
     * banner check, which then yields null.
     */
    private val showCouponBannerFlag = MutableStateFlow(false)

    /**
     * Built lazily so that firstCouponListResult, declared further down, is already initialized
     * when this combine reads it; an eager initializer here would read that property before it is
     * set. Between activations this emits a banner info at most once and null otherwise.
     */
    val showCouponBanner: SharedFlow<ShoppingLiveViewerCouponBannerInfo?> by lazy {
        // flowOf(null) emits one null and completes, so when issuanceEvent is absent only the
        // pause flag can suppress the banner.
        val couponIssuance = issuanceEvent ?: flowOf(null)

        // Only a true showCouponBannerFlag is mapped to a non-null Unit event; false maps to
        // null. A non-null bannerEvent suppresses the banner in the check below.
        val bannerEventFlow = merge(
            couponIssuance, showCouponBannerFlag.map { if (it) Unit else null }
        ).shareIn(coroutineScope, SharingStarted.WhileSubscribed())

        // combine waits until all four flows have emitted once, then re-evaluates on every later
        // emission; WhileSubscribed keeps it running only while something collects.
        combine(
            firstCouponListResult, isSubscribed, isCouponAvailable, bannerEventFlow
        ) { firstCouponListResult, subscribed, couponAvailable, bannerEvent ->
            when {
                // Returning here does not use up the single check, so evaluation waits until
                // capture, subscription state and availability are all known.
                firstCouponListResult == null || subscribed == null || couponAvailable == null -> null
                isCouponBannerChecked -> null
                else -> {
                    // 배너 노출 여부는 한 번만 판단
                    isCouponBannerChecked = true

                    // Example: not subscribed, no banner event, coupons available, banner not
                    // disabled and viewer not shown before gives a banner if the capture has a
                    // nickname and an issuable live coupon. If subscribed is true instead, the
                    // result is null, and since the check is spent the banner stays hidden even if
                    // the user unsubscribes later.
                    when {
                        subscribed -> null
                        bannerEvent != null -> null
                        !couponAvailable -> null
                        isCouponBannerDisabled -> null
                        ShoppingLiveViewerPreferenceManager.isViewerShown() -> null
                        else -> {
                            // These early returns happen after the check was marked done, so a
                            // capture without a nickname or issuable live coupon ends banner
                            // evaluation for this activation.
                            val channelNickname = firstCouponListResult.channelNickname
                                ?: return@combine null
                            val firstLiveIssuableCoupon =
                                firstCouponListResult.firstLiveIssuableCoupon
                                    ?: return@combine null

                            // Only an info whose isValid holds is emitted; only then is the
                            // preference marked and isCouponBannerShown set.
                            ShoppingLiveViewerCouponBannerInfo(
                                channelNickname,
                                firstLiveIssuableCoupon,
                                viewerType,
                            ).takeIf { it.isValid }?.also {
                                ShoppingLiveViewerPreferenceManager.markCouponBannerShown()

                                isCouponBannerShown = true
                            }
                        }
                    }
                }
            }
        }.shareIn(
            coroutineScope,
            SharingStarted.WhileSubscribed()
        )
    }

    val couponIconInfoFlow: StateFlow<ShoppingLiveViewerCouponIconInfo?> =
        couponListResultFlow.combine(issuanceState) { _, _ ->
            null as ShoppingLiveViewerCouponIconInfo?
        }.stateIn(
            scope = coroutineScope,
            initialValue = null
        )

    /**
     * 쿠폰 목록
     */
    val couponItemInfoListFlow: StateFlow<List<ShoppingLiveViewerCouponItemInfo>?> =
        CouponItemInfoListFlow(couponListResultFlow, this).stateIn(
            scope = coroutineScope, initialValue = null
        )

    /**
     * True only when a list is present and reports hasCoupon; false before the first load.
     */
    val isCouponDownloadBtnEnabled =
        couponListResultFlow.map { it?.hasCoupon ?: false }.stateIn(
            scope = coroutineScope, initialValue = false
        )

    /**
     * Example: enabled false gives the "done" text even for a lounge-only list; enabled and
     * lounge-only gives the lounge text; otherwise the plain download text. couponListResultFlow
     * is combined in so the text is recomputed when the list changes, because isLoungeCouponOnly
     * reads that flow's current value rather than the combined argument.
     */
    private val _couponDownloadBtnText =
        combine(isCouponDownloadBtnEnabled, couponListResultFlow) { isCouponDownloadBtnEnabled, _ ->
            val textResId = when {
                isCouponDownloadBtnEnabled.isFalse() -> R.string.shopping_live_viewer_modal_coupon_get_coupon_done
                this.isLoungeCouponOnly.isTrue() -> R.string.shopping_live_viewer_modal_coupon_get_coupon_lounge
                else -> R.string.shopping_live_viewer_modal_coupon_get_coupon
            }

            ResourceUtils.getStringOrEmpty(textResId)
        }
    /**
     * Holds an empty string until the combine first emits.
     */
    val couponDownloadBtnTextFlow = _couponDownloadBtnText.stateIn(
        scope = coroutineScope, initialValue = ""
    )
    /**
     * Read on demand from the current list, so it is false while no list has loaded.
     */
    private val isLoungeCouponOnly get() = couponListResultFlow.value?.hasLoungeCouponsOnly ?: false

    /**
     * No replay and no buffer: emit waits until current collectors take the value, and a value
     * emitted with no collector is dropped.
     */
    private val couponRequestErrorDialogFlow = MutableSharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo>()
    val showCouponRequestErrorDialog: SharedFlow<ShoppingLiveViewerCouponRequestErrorDialogInfo> =
        couponRequestErrorDialogFlow

    /**
     * Written only by requests made with updateFirstCapture and cleared by setActive(false).
     * Ordinary reloads leave it alone, so the banner judges the list captured at activation or on
     * subscription.
     */
    private val firstCouponListResultFlow = MutableStateFlow<ShoppingLiveViewerCouponListResult?>(null)
    private val firstCouponListResult =
        firstCouponListResultFlow.combine(liveInfo, CouponListResultFirstCaptureCombiner::invoke)
            .stateIn(
                scope = coroutineScope, initialValue = null
            )

    /**
     * Also no replay, so a close emitted while nothing collects is lost, yet onCloseCouponBanner
     * still marks the banner closed.
     */
    val closeCouponBanner = MutableSharedFlow<Unit>()

    /**
     * Must stay below the properties it uses: initCollectors collects channelNoFlow, which would
     * not yet be initialized if this block came before it.
     */
    init {
        initCollectors()
    }

    /**
     * With all flags false this is a plain reload: no snack bar and the first capture untouched.
     * Failure and cancel only log, so the previous list stays in place.
     */
    fun requestCouponsByFlags(
        updateFirstCapture: Boolean = false,
        isAfterAlarmOnFromCoupon: Boolean = false,
        isShowSnackBar: Boolean = false,
    ) {
        // On success the snack bar is chosen before setCouponListResult stores the response, so
        // isLoungeCouponOnly in that choice still reflects the earlier list while the response
        // fields are the new ones.
        viewModelScope.requestApiWithFlow(
            action = { requestCoupons(viewerId) },
            onSuccess = { response ->
                ShoppingLiveViewerLogger.d(
                    logTag,
                    "API 응답(성공) : $channelName - $logTag > requestCoupons() : " + "\n(1) 요청데이터 : $viewerId" + " \n(2) 응답데이터 : response=${response.toJsonObject2()}"
                )

                if (isShowSnackBar) showSnackBarOnSuccessRequestCoupons(response.copyForMemberInit(), isAfterAlarmOnFromCoupon)

                setCouponListResult(response)

                if (updateFirstCapture) setFirstCaptureCouponListResult(response)
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.e(
                    logTag,
                    "API 응답(실패) : $channelName - $logTag > requestCoupons() : " + "\n(1) 요청데이터 : $viewerId" + " \n(2) 응답에러 : errorCode=${error.errorCode}, error message=${error.message}",
                    error.throwable
                )
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.w(
                    logTag,
                    "API 응답(취소) : $channelName - $logTag > requestCoupons() : " + "\n(1) 요청데이터 : $viewerId" + " \n(2) 응답에러 : errorCode=${error.errorCode}, error message=${error.message}"
                )
            }
        )
    }

    /**
     * Plain reload with no snack bar and no first-capture update.
     */
    fun reloadCoupons() {
        requestCouponsByFlags()
    }

    /**
     * Leaving the screen raises the flag, which suppresses a banner not yet judged and marks that
     * a reload is due on return.
     */
    override fun onPause(owner: LifecycleOwner) {
        setShowCouponBanner(true)
    }

    /**
     * Only a resume that follows a pause reloads; the flag is lowered first so a repeated onResume
     * does not reload again.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (showCouponBannerFlag.value) {
            setShowCouponBanner(false)
            requestCouponsByFlags()
        }
    }

    /**
     * Example: an in-app viewer without Naver login gives false whatever the list holds, while an
     * external viewer skips that test. Otherwise availability must be true, with an unknown value
     * counted as false, and the latest list must report hasCoupon.
     */
    fun hasCoupon() = when {
        !ShoppingLiveViewerSdkConfigsManager.isExternalViewer()
                && !ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn() -> false

        isCouponAvailable.value.isNullOrFalse() -> false

        else -> couponListResultFlow.value?.hasCoupon ?: false
    }

    /**
     * The ACE event is sent on every click, but the coupon tab opens only when hasCoupon() is
     * true.
     */
    fun onClickCouponBtn() {
        // ACE Log
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LIVE_COUPON_BT,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LIVE_COUPON_BT,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LIVE_COUPON_BT
        )

        if (hasCoupon()) {
            selectModalTab(ShoppingLiveViewerModalPagerTab.COUPON)
        }
    }

    /**
     * Without Naver login cookies only the login message is shown. A lounge-only list goes through
     * requestAllCoupons with a callback that ends in subscribe-coupon issuance; any other list
     * issues its listed coupons directly.
     */
    fun onClickCouponDownloadBtn() {
        if (ShoppingLiveViewerSdkConfigsManager.hasNaverLoginCookies()) {
            if (isLoungeCouponOnly) {
                // ACE Log
                ShoppingLiveViewerAceClient.sendByLiveState(
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_LOUNGE_COUPON_DOWN,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LOUNGE_COUPON_DOWN,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LOUNGE_COUPON_DOWN,
                )

                // The callback calls requestCouponsByModal(false), that is,
                // requestSubscribeCoupons.
                coroutineScope.launch {
                    requestAllCoupons {
                        requestCouponsByModal(isFromCouponModal = false)
                    }
                }
            } else {
                // ACE Log
                ShoppingLiveViewerAceClient.sendByLiveState(
                    ShoppingLiveViewerAceEvent.LIVE_LIVE_ALL_COUPON_DOWN,
                    replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ALL_COUPON_DOWN,
                    shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ALL_COUPON_DOWN,
                )

                requestCouponsIssuance()
            }
        } else {
            this.showMessage(
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_body)
            )
        }
    }

    fun onClickAllCouponBtn() {
        // For the in-app viewer this returns early when isCouponEnabled is false. No log is sent
        // and no tab is selected.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer() && !isCouponEnabled()) return

        // ACE Log
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_ALL_COUPON_BT,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_ALL_COUPON_BT,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_ALL_COUPON_BT,
        )

        selectModalTab(ShoppingLiveViewerModalPagerTab.COUPON)
    }

    /**
     * Both branches open the same coupon info URL: the external viewer in a modal web view, the
     * in-app viewer in a regular web view.
     */
    fun onClickCouponInfo() {
        val url = ShoppingLiveViewerUrl.couponInfoUrl
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            openModalWebView(
                ShoppingLiveViewerModalWebViewRequestInfo(
                    url = url,
                )
            )
        } else {
            openWebView(
                ShoppingLiveViewerWebViewRequestInfo(
                    url = url,
                )
            )
        }
    }

    /**
     * Acts only when a banner was produced in this activation and has not been closed yet.
     */
    fun onCloseCouponBanner() {
        if (!isCouponBannerShown) return
        if (isCouponBannerClosed) return

        coroutineScope.launch {
            closeCouponBanner.emit(Unit)

            isCouponBannerClosed = true
        }
    }

    /**
     * Both collectors are started once from init and run in coroutineScope.
     */
    private fun initCollectors() {
        val scope = coroutineScope

        // 구독 이벤트 수신
        scope.collectLatestNonNull(subscribeEvent) { isSubscribedEvent ->
            if (isSubscribedEvent.isTrue()) {
                // A subscription reloads with updateFirstCapture, so the banner's captured list is
                // renewed too, even if the banner check is already spent.
                requestCouponsByFlags(
                    updateFirstCapture = true,
                )
            }
        }

        // Keeps impl's coupon id in step with the channel of the latest list.
        scope.collectLatestNonNull(channelNoFlow) { channelNo ->
            setCouponId(channelNo)
        }
    }

    /**
     * true starts a load that also captures the first list and subscribes to network callbacks.
     * false resets the banner bookkeeping so the next activation judges the banner again, and
     * unsubscribes; couponListResult itself is kept.
     */
    fun setActive(value: Boolean) {
        if (value) {
            requestCouponsByFlags(
                updateFirstCapture = true,
            )

            NetworkCallbackHelper.addListener(this)
        } else {
            isCouponBannerChecked = false

            isCouponBannerShown = false
            isCouponBannerClosed = false

            // Clearing the capture makes the next activation rely on the capture from its own
            // request.
            setFirstCaptureCouponListResult(null)

            NetworkCallbackHelper.removeListener(this)
        }
    }

    override fun onNetworkLost(network: Network?) {
        super<NetWorkCallbackListener>.onNetworkAvailable(network)
    }

    override fun onNetworkAvailable(network: Network?) {
        super<NetWorkCallbackListener>.onNetworkLost(network)

        // Reloads the list without touching the first capture, so the banner decision is
        // unaffected.
        requestCouponsByFlags()
    }

    /**
     * Only called with false here, which issues subscribe coupons; true would issue the listed
     * coupons and pick the after-alarm snack bar.
     */
    private fun requestCouponsByModal(isFromCouponModal: Boolean) {
        if (isFromCouponModal) {
            requestCouponsIssuance(isAfterAlarmOnFromCoupon = true)
        } else {
            requestSubscribeCoupons()
        }
    }

    /**
     * Needs couponId from impl; without it no request is made and a temporary error snack bar is
     * shown. On success the list is reloaded so newly issued coupons appear; failure and cancel
     * only log.
     */
    private fun requestSubscribeCoupons() {
        val printParams = "channelId=$couponId"

        if (couponId != null) {
            ShoppingLiveViewerLogger.d(
                logTag,
                "API 요청 - $logTag > requestSubscribeCouponsIssuance() > $printParams"
            )

            viewModelScope.requestApiWithFlow(
                action = { requestSubscribeCouponsIssuance(couponId!!) },
                onSuccess = { _ ->
                    ShoppingLiveViewerLogger.d(
                        logTag,
                        "API 응답(성공) : v1/channels/{channelId}/issue-subscribe-coupons - $logTag > requestSubscribeCouponsIssuance() : " + "\n(1) 요청데이터 : $printParams"
                    )

                    requestCouponsByFlags()
                },
                onFailure = { error ->
                    ShoppingLiveViewerLogger.e(
                        logTag,
                        "API 응답(실패) : v1/channels/{channelId}/issue-subscribe-coupons - $logTag > requestSubscribeCouponsIssuance() : " + "\n(1) 요청데이터 : $printParams" + " \n(2) 응답에러 : errorCode=${error.errorCode}, error message=${error.message}",
                        error.throwable
                    )
                },
                onCancel = { error ->
                    ShoppingLiveViewerLogger.w(
                        logTag,
                        "API 응답(취소) : v1/channels/{channelId}/issue-subscribe-coupons - $logTag > requestSubscribeCouponsIssuance() : " + "\n(1) 요청데이터 : $printParams" + " \n(2) 응답에러 : errorCode=${error.errorCode}, error message=${error.message}",
                    )
                },
            )
        } else {
            ShoppingLiveViewerLogger.d(
                logTag,
                "$logTag > requestSubscribeCouponsIssuance() > invalid Parameter, $printParams"
            )

            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())
        }
    }

    /**
     * Inputs come from the latest list, not from arguments, so a click before any list has loaded
     * finds nothing and returns.
     */
    private fun requestCouponsIssuance(
        isAfterAlarmOnFromCoupon: Boolean = false,
    ) {
        val result = couponListResultFlow.value

        val couponList = result?.couponNoList

        val couponCount = result?.issuableCouponCount

        val channel = result?.channel

        // 발급할 쿠폰이 없으면 무시
        if (couponList == null || couponList.isEmpty() || couponCount.isNullOrZero()) {
            // A missing or empty coupon list or an absent or zero issuable count ends here with an
            // error log only and no message to the user.
            ShoppingLiveViewerLogger.e(
                logTag,
                "$logTag > coupon not exist > requestCouponsIssuance() > couponList=$couponList, couponCount=$couponCount}"
            )
            return
        }

        val channelNo = channel?.channelNo
        val printParams = "channelId=$channelNo, couponsList=$couponList"

        // Example: coupons ["A", "B"] with count 2 but channelNo 0 lands here and shows the
        // temporary error snack bar; a blank coupon number in the list does the same.
        if (channelNo == null || channelNo == 0L || couponList.any { it.isBlank() }) {
            ShoppingLiveViewerLogger.d(
                logTag,
                "$logTag > requestCouponsIssuance > invalid Parameter, $printParams"
            )

            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeTemporaryErrorInfo())

            return
        }

        ShoppingLiveViewerLogger.d(
            logTag,
            "API 요청 - $logTag > requestCouponsIssuance > $printParams"
        )

        // On success the list is reloaded with isShowSnackBar, so the snack bar is chosen from the
        // new response; on failure handleRequestError maps the error to a dialog or snack bar.
        viewModelScope.requestApiWithFlow(
            action = {
                requestCouponsIssuance(
                    channelId = channelNo,
                    couponList = couponList,
                )
            },
            onSuccess = { _ ->
                ShoppingLiveViewerLogger.d(
                    logTag,
                    "API 응답(성공) : v2/members/{channelNo}/coupons - $logTag > requestCouponsIssuance() : " + "\n(1) 요청데이터 : $printParams"
                )

                requestCouponsByFlags(
                    isAfterAlarmOnFromCoupon = isAfterAlarmOnFromCoupon,
                    isShowSnackBar = true,
                )
            },
            onFailure = { error ->
                ShoppingLiveViewerLogger.e(
                    logTag,
                    "API 응답(실패) : v2/members/{channelNo}/coupons - $logTag > requestCouponsIssuance() : " + "\n(1) 요청데이터 : $printParams" + " \n(2) 응답에러 : errorCode=${error.errorCode}, error message=${error.message}",
                    error.throwable
                )

                handleRequestError(error)
            },
            onCancel = { error ->
                ShoppingLiveViewerLogger.w(
                    logTag,
                    "API 응답(취소) : v2/members/{channelNo}/coupons - $logTag > requestCouponsIssuance() : " + "\n(1) 요청데이터 : $printParams" + " \n(2) 응답에러 : errorCode=${error.errorCode}, error message=${error.message}"
                )
            },
        )
    }

    private fun setShowCouponBanner(value: Boolean) {
        showCouponBannerFlag.value = value
    }

    private fun showSnackBarOnSuccessRequestCoupons(
        response: ShoppingLiveViewerCouponListResult,
        isAfterAlarmOnFromCoupon: Boolean,
    ) {
        val channelNickname = response.channelNickname

        // Branches are tried in order, so the lounge after-alarm message wins over the plain
        // after-alarm one. Without the alarm flag, a message appears only when the earlier list
        // was lounge-only and the new response has no issuable lounge coupon; every other case
        // gives null and no snack bar.
        val snackBarInfo = when {
            //  쿠폰 구독 후 스낵바 (라운지 쿠폰)
            (isAfterAlarmOnFromCoupon && response.hasLoungeCouponsOnly) -> {
                // Nickname and text are joined by a space and trimmed, so a missing nickname
                // leaves just the text.
                ShoppingLiveViewerSnackBarInfo(
                    message = "${channelNickname.orEmpty()} ${
                        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_on_from_coupon_lounge)
                    }".trim(),
                    actionText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_on_from_coupon_lounge_action_sign_up),
                    actionTextClick = {
                        // ACE Log
                        ShoppingLiveViewerAceClient.sendByLiveState(
                            ShoppingLiveViewerAceEvent.LIVE_LIVE_LOUNGE_JOIN_FROM_COUPON,
                            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LOUNGE_JOIN_FROM_COUPON,
                            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LOUNGE_JOIN_FROM_COUPON,
                        )

                        coroutineScope.launch {
                            // The action re-fetches coupons in coroutineScope after logging the
                            // lounge join click.
                            refreshCoupons()
                        }
                    },
                )
            }
            //  쿠폰 구독 후 스낵바 (일반 쿠폰)
            isAfterAlarmOnFromCoupon -> {
                ShoppingLiveViewerSnackBarInfo(
                    message = "${channelNickname.orEmpty()} ${
                        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_on_from_coupon)
                    }".trim(),
                )
            }
            //  쿠폰 정보요청 시체크하여 API 응답에 따라 표출
            (isLoungeCouponOnly && !response.hasIssuableLoungeCoupon) -> {
                ShoppingLiveViewerSnackBarInfo(
                    message = "${channelNickname.orEmpty()} ${
                        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_lounge_coupon)
                    }".trim(),
                )
            }

            else -> {
                null
            }
        } ?: return

        showSnackBar(snackBarInfo)
    }

    /**
     * Example: 4003 with a loaded channel opens the subscribe dialog, but with no list loaded it
     * falls through to the remaining checks and, unless it also counts as 5006, to the generic API
     * error snack bar. 4000 and 4001 open their dialogs even when channel is null.
     */
    private fun handleRequestError(error: RetrofitError) {
        val channel = this.couponListResultFlow.value?.channel
        when {
            error.isNaverPayTermsAgreeError() -> {
                val errorInfo = ShoppingLiveViewerCouponRequestErrorDialogInfo(
                    channel,
                    ShoppingLiveViewerCouponRequestErrorDialogInfo.Error.NAVER_PAY_TERMS_AGREE
                )
                showCouponRequestErrorDialog(errorInfo)
            }

            error.isInvalidNaverPayUserStatusError() -> {
                val errorInfo = ShoppingLiveViewerCouponRequestErrorDialogInfo(
                    channel,
                    ShoppingLiveViewerCouponRequestErrorDialogInfo.Error.INVALID_NAVER_PAY_USER_STATUS
                )
                showCouponRequestErrorDialog(errorInfo)
            }

            error.isNeedSubscribeError() && channel != null -> {
                val errorInfo = ShoppingLiveViewerCouponRequestErrorDialogInfo(
                    channel,
                    ShoppingLiveViewerCouponRequestErrorDialogInfo.Error.NEED_SUBSCRIBE
                )
                showCouponRequestErrorDialog(errorInfo)
            }

            // Besides the snack bar, this reloads the list so the download button and list reflect
            // the current issuance state.
            error.isAllCouponIssuanceFailedError() -> {
                val errorInfo = ShoppingLiveViewerSnackBarInfo.makeAllCouponIssuanceFailed()
                showSnackBar(errorInfo)

                // 상태 재요청
                requestCouponsByFlags()
            }

            else -> {
                showSnackBar(ShoppingLiveViewerSnackBarInfo.makeApiErrorInfo())
            }
        }
    }

    /**
     * Emits from a launched coroutine so callers need not suspend; the dialog reaches only
     * collectors active at that moment.
     */
    private fun showCouponRequestErrorDialog(value: ShoppingLiveViewerCouponRequestErrorDialogInfo) {
        coroutineScope.launch {
            couponRequestErrorDialogFlow.emit(value)
        }
    }

    /**
     * Setting this makes couponListResultFlow and every flow derived from it recompute.
     */
    private fun setCouponListResult(result: ShoppingLiveViewerCouponListResult?) {
        couponListResult.value = result
    }

    /**
     * Set to a response when updateFirstCapture is requested and to null by setActive(false).
     */
    private fun setFirstCaptureCouponListResult(value: ShoppingLiveViewerCouponListResult?) {
        firstCouponListResultFlow.value = value
    }
}

// The coupon download's error codes, checked in the order the helper tests them: the 400
// codes 4000, 4001 and 4003 that RetrofitError declares for them, and 5006 for "no coupon issued".
private fun RetrofitError.isNaverPayTermsAgreeError(): Boolean = isError4000

private fun RetrofitError.isInvalidNaverPayUserStatusError(): Boolean = isError4001

private fun RetrofitError.isNeedSubscribeError(): Boolean = isError4003

private fun RetrofitError.isAllCouponIssuanceFailedError(): Boolean = isError5006
