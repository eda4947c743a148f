/*
 * Shows a coin-box dialog that tries square ad networks one at a time, in the order given by a
 * queue of network names, and stays invisible until one of them loads. choiceAd takes the next
 * name and starts that network's loader. The loader sets adState, arms a timeout and requests an
 * ad. When the ad loads, the view goes into the container, the other loaders are torn down and the
 * frame is revealed. A failure or a timeout destroys that loader and calls choiceAd again. An
 * empty queue or an unknown name ends in dismissFailDialog. adState is the shared gate: a load or
 * fail callback whose network no longer matches it is only logged.
 */
package com.dalritix.dalritix.dialog.coinbox.ssp

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogCoinboxSspBinding
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog
import com.dalritix.dalritix.dialog.coinbox.CoinBoxEventListener
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addFailReason
import com.dalritix.dalritix.extensions.addNudgeLogD
import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.extensions.addRequestId
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.extension.removeObserves
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.view.lockscreen.main.ClickPosition
import com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment
import com.dalritix.dalritix.view.lockscreen.main.TouchEventListener
import com.dalritix.preference.SSP
import com.dalritix.util.common.AndroidUtils
import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode
import com.coupang.ads.impl.AdListener
import com.coupang.ads.tools.AdsViewModelFactory
import com.coupang.ads.view.banner.AdsBannerView
import com.coupang.ads.viewmodels.AdsRequest
import com.coupang.ads.viewmodels.AdsViewModel
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldatra.services.common.MomentoError
import com.veldatra.services.nativead.common.OnAdNativeListener
import com.onnuridmc.exelbid.common.ExelBidError
import java.util.Queue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * types is consumed destructively by poll, one name per attempt. targetId is sent to the listener
 * when every network fails, and it is attached as coinboxid to impression and click events.
 */
class CoinBoxSspDialog(
    private val activityContext: Context,
    private val types: Queue<String>,
    private val targetId: String
) : BottomMarginDialog(activityContext), View.OnClickListener {
    /**
     * Names the network whose request is in flight, and is IDLE between attempts. Each load and
     * fail callback compares it with its own network first, so a callback that arrives after a
     * timeout or after dismiss is dropped instead of showing a stale ad.
     */
    private var adState = AdState.IDLE

    /**
     * Set by show, cleared by hide and dismiss. dismissFailDialog hands off to the sub-ad dialog
     * only while this is true.
     */
    private var isShowingDialog = false
    private var coinBoxEventListener: CoinBoxEventListener? = null
    lateinit var binding: DialogCoinboxSspBinding
    private var exelBidSquareBannerView: ExelBidSquareBannerView? = null
    private var momentoSquarBannerView: MomentoSquareBannerView? = null
    private var adPieSquareBannerView: AdPieSquareBannerView? = null
    private var coupangSquareBannerView: AdsBannerView? = null
    /**
     * Holds at most one pending timeout. startTimeout cancels the previous job before it launches
     * a new one.
     */
    private var timeoutJobs: Job? = null
    /**
     * Owned by this dialog and used only for the Coupang AdsViewModel. Clearing it on detach and
     * in destroyCoupang releases that view model.
     */
    private val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Each of these timeouts is read from preferences on every access and defaults to 1000. It is
     * passed to delay, so the value is in milliseconds.
     */
    private val adpieTimeout: Long
        get() = SSP.getLong("PREF_COIN_BOX_SSP_ADPIE_TIMEOUT_COUNT", 1000)
    private val exelBidTimeout: Long
        get() = SSP.getLong("PREF_COIN_BOX_SSP_EXELBID_TIMEOUT_COUNT", 1000)
    private val coupangTimeout: Long
        get() = SSP.getLong("PREF_COIN_BOX_SSP_COUPANG_TIMEOUT_COUNT", 1000)

    private val momentoTimeout: Long
        get() = SSP.getLong("PREF_COIN_BOX_SSP_MOMENTO_TIMEOUT_COUNT", 1000)

    /**
     * Installed on the timeout coroutine so that an exception thrown there is logged instead of
     * propagating.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CLog.e(exception.message)
        }
    }

    /**
     * Merged into impression and click bundles so that those events carry the coin-box id.
     */
    private val boxEventParams = bundleOf("coinboxid" to targetId)

    private val firebaseAdEventLogger = BannerAdEventLoggerImpl("DALRITIX", "LOCKSCREEN", "SQUARE")

    override fun show() {
        super.show()
        isShowingDialog = true
    }

    override fun hide() {
        super.hide()
        isShowingDialog = false
    }

    /**
     * Clears the view-model store when the window goes away, so the Coupang view model does not
     * outlive the dialog.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModelStoreClear()
    }

    /**
     * hideDialogFrame runs before the dialog is shown, so the frame starts invisible and at zero
     * scale. The waterfall itself starts only in showListener, once the dialog is showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCoinboxSspBinding.inflate(LayoutInflater.from(activityContext))
        setContentView(binding.root)
        hideDialogFrame()
        setOnShowListener(showListener)
        checkDebugMode()
    }

    /**
     * The SSP name label is visible only in the QA flavor. destroyAll writes the winning network's
     * name into it.
     */
    private fun checkDebugMode() {
        val isDebugMode = AndroidUtils.isIsQaFlavor()
        binding.tvSspName.visible(isDebugMode)
    }

    fun setCoinBoxEventListener(coinBoxEventListener: CoinBoxEventListener) {
        this.coinBoxEventListener = coinBoxEventListener
    }

    /**
     * On touch-down, adName is converted with AdState.valueOf, which throws
     * IllegalArgumentException for any string that is not exactly an AdState constant name.
     */
    private fun initClickListener() {
        binding.ivClose.setOnClickListener(this)

        binding.flAdContainer.setOnTouchEventListener(object : TouchEventListener {
            override fun onTouchDown(adName: String) {
                val adState = AdState.valueOf(adName)
                firebaseAdEventLogger.firebaseLogTouch(adState.getAdInfoBundle())
                addLog("ad_view_touch")
            }

            override fun onTouchUp(adName: String) {
                // Touch Up (터치가 끝났을 때)
            }

            override fun onClickedAtPosition(position: ClickPosition) {
                // 클릭된 좌표 정보
            }

            override fun onClick(adName: String) {
            }
        })
    }

    /**
     * Keeps the dialog present but unseen while ads load. FLAG_NOT_FOCUSABLE stops it from taking
     * key focus, the dim behind is removed, and the root is made invisible and scaled to zero.
     */
    private fun hideDialogFrame() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        binding.root.rootView.run {
            invisible()
            scaleX = 0f
            scaleY = 0f
        }
    }

    /**
     * Reverses hideDialogFrame, but only when isParentDestroyed returns false. The listener's
     * onCoinBoxVisible fires only after the frame is restored. An exception here is sent to
     * Crashlytics rather than thrown.
     */
    private fun showDialogFrame() {
        try {
            if (!isParentDestroyed()) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                binding.root.rootView.run {
                    visible()
                    scaleX = 1f
                    scaleY = 1f
                }
                coinBoxEventListener?.onCoinBoxVisible()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Each of the four loaders follows the same pattern. On load it stops the timeout before
     * adding the view, so the timer cannot tear down a shown ad. It then sets IDLE and destroys
     * every other network. On failure it sets IDLE, stops the timer, destroys itself and moves to
     * the next queued network.
     */
    private fun initMomentoNative() {
        momentoSquarBannerView = MomentoSquareBannerView(context, AdState.MOMENTO.getUnitId(), object : OnAdNativeListener {
            override fun onFailed(error: MomentoError?) {
                if (adState != AdState.MOMENTO) {
                    CLog.i("CoinBox Momento onFailed Already Timeout")
                    addNudgeLogI("ad_not_match_$adState")
                    addLog("ad_not_match_$adState")
                    return
                }
                firebaseAdEventLogger.firebaseLogFailed(
                    AdState.MOMENTO.getAdInfoBundle().addFailReason(error?.code.toString(), error?.message)
                )
                addLog("ad_failed_square_MOMENTO")
                adState = AdState.IDLE
                stopTimeout()
                destroyMomento()
                choiceAd()
            }

            override fun onLoaded() {
                if (adState != AdState.MOMENTO) {
                    CLog.i("CoinBox Momento onLoaded Already Timeout")
                    addNudgeLogI("ad_not_match_$adState")
                    addLog("ad_not_match_$adState")
                    return
                }

                momentoSquarBannerView?.let {
                    firebaseAdEventLogger.firebaseLogImpression(
                        AdState.MOMENTO.getAdInfoBundle().apply { putAll(boxEventParams) }
                    )
                    FirebaseEventUtils.event(
                        "dalritix_event",
                        "dalritix_lockscreen_csb_view"
                    )
                    addLog("ad_impression_square_MOMENTO")
                    stopTimeout()
                    addAdView(it)
                    adState = AdState.IDLE
                    destroyAll(exception = AdState.MOMENTO)
                    showDialogFrame()
                }
            }

            override fun onClick(requestId: String?) {
                firebaseAdEventLogger.firebaseLogClick(
                    AdState.MOMENTO.getAdInfoBundle().addRequestId(requestId).apply { putAll(boxEventParams) }
                )
                addLog("ad_click_square_MOMENTO")
                // A click logs the event and closes the dialog.
                dismissAllowingStateLoss()
            }

            override fun onShow() {
                CLog.i("CoinBox Momento onShow")
            }
        })

        // adState is set before loadAd, so even a callback delivered during loadAd passes the
        // gate.
        momentoSquarBannerView?.apply {
            adState = AdState.MOMENTO
            startTimeout(momentoTimeout)
            loadAd()
            firebaseAdEventLogger.firebaseLogRequest(AdState.MOMENTO.getAdInfoBundle())
            addLog("ad_request_square_MOMENTO")
        }
    }

    /**
     * The loaded NativeAdView comes from the callback argument. A null view leaves adState at
     * ADPIE until the timeout fires.
     */
    private fun initAdPieNative() {
        adPieSquareBannerView =
            AdPieSquareBannerView(activityContext, AdState.ADPIE.getUnitId(), object : NativeAd.AdListener {
                override fun onAdLoaded(view: NativeAdView?) {
                    if (adState != AdState.ADPIE) {
                        CLog.i("CoinBox Adpie onAdLoaded Already Timeout")
                        addNudgeLogI("ad_not_match_$adState")
                        addLog("ad_not_match_$adState")
                        return
                    }

                    view?.let {
                        firebaseAdEventLogger.firebaseLogImpression(
                            AdState.ADPIE.getAdInfoBundle().apply { putAll(boxEventParams) }
                        )
                        FirebaseEventUtils.event(
                            "dalritix_event",
                            "dalritix_lockscreen_csb_view"
                        )
                        addLog("ad_impression_square_ADPIE")
                        stopTimeout()
                        addAdView(view)
                        adState = AdState.IDLE
                        destroyAll(exception = AdState.ADPIE)
                        showDialogFrame()
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (adState != AdState.ADPIE) {
                        CLog.i("CoinBox Adpie onAdFailedToLoad Already Timeout")
                        addNudgeLogI("ad_not_match_$adState")
                        addLog("ad_not_match_$adState")
                        return
                    }
                    firebaseAdEventLogger.firebaseLogFailed(
                        AdState.ADPIE.getAdInfoBundle().addFailReason(errorCode.toString(), null)
                    )
                    addLog("ad_failed_square_ADPIE")
                    adState = AdState.IDLE
                    stopTimeout()
                    // destroyAdpie removes the view and calls destroy without hiding it first,
                    // unlike the other teardown methods.
                    destroyAdpie()
                    choiceAd()
                }

                override fun onAdShown() {
                    CLog.i("CoinBox ADPIE onAdShown")
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger.firebaseLogClick(
                        AdState.ADPIE.getAdInfoBundle().apply { putAll(boxEventParams) }
                    )
                    addLog("ad_click_square_ADPIE")
                    dismissAllowingStateLoss()
                }
            })

        adPieSquareBannerView?.apply {
            adState = AdState.ADPIE
            startTimeout(adpieTimeout)
            loadAd()
            firebaseAdEventLogger.firebaseLogRequest(AdState.ADPIE.getAdInfoBundle())
            addLog("ad_request_square_ADPIE")
        }
    }

    /**
     * Unlike the other loaders, Coupang gets its view model from this dialog's store through a
     * factory built for a 300x250 AUTO request. It binds that view model only when lifecycleOwner
     * is non-null, and it arms the timeout after the load request rather than before it.
     */
    private fun initCoupangBanner() {
        coupangSquareBannerView = AdsBannerView(activityContext).also {
            val adListener = object : AdListener {
                override fun onAdLoaded() {
                    if (adState != AdState.COUPANG_SDK_SQUARE) {
                        CLog.i("CoinBox Coupang onLoaded Already Timeout")
                        addNudgeLogI("ad_not_match_$adState")
                        addLog("ad_not_match_$adState")
                        return
                    }
                    coupangSquareBannerView?.let {
                        firebaseAdEventLogger.firebaseLogImpression(
                            AdState.COUPANG_SDK_SQUARE.getAdInfoBundle().apply { putAll(boxEventParams) }
                        )
                        FirebaseEventUtils.event(
                            "dalritix_event",
                            "dalritix_lockscreen_csb_view"
                        )
                        addLog("ad_impression_square_COUPANG_SDK_SQ_NEW")
                        stopTimeout()
                        addAdView(it)
                        adState = AdState.IDLE
                        destroyAll(exception = AdState.COUPANG_SDK_SQUARE)
                        showDialogFrame()
                    }
                }

                override fun onAdFailedToLoad(errorMessage: String?) {
                    if (adState != AdState.COUPANG_SDK_SQUARE) {
                        CLog.i("CoinBox Coupang onAdFailedToLoad Already Timeout")
                        addNudgeLogI("ad_not_match_$adState")
                        addLog("ad_not_match_$adState")
                        return
                    }
                    firebaseAdEventLogger.firebaseLogFailed(
                        AdState.COUPANG_SDK_SQUARE.getAdInfoBundle().addFailReason(null, errorMessage)
                    )
                    addLog("ad_failed_square_COUPANG_SDK_SQ_NEW")
                    adState = AdState.IDLE
                    stopTimeout()
                    destroyCoupang()
                    choiceAd()
                }

                override fun onAdClicked() {
                    firebaseAdEventLogger.firebaseLogClick(
                        AdState.COUPANG_SDK_SQUARE.getAdInfoBundle().apply { putAll(boxEventParams) }
                    )
                    addLog("ad_click_square_COUPANG_SDK_SQ_NEW")
                    dismissAllowingStateLoss()
                }
            }
            it.setAdsListener(adListener)

            val adsRequest = AdsRequest(
                AdState.COUPANG_SDK_SQUARE.getUnitId(),
                AdsCreativeSize._300x250,
                AdsMode.AUTO
            )
            val viewModelFactory = AdsViewModelFactory(adsRequest)
            val viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(AdsViewModel::class.java)
            lifecycleOwner?.let { owner ->
                it.bindViewModel(owner, viewModel)
            }
        }
        adState = AdState.COUPANG_SDK_SQUARE
        // If the banner exposes no viewModel, no load is requested and nothing is logged. The
        // timeout below is still armed, so the waterfall moves on after coupangTimeout.
        coupangSquareBannerView?.viewModel?.let {
            it.loadAdData()
            firebaseAdEventLogger.firebaseLogRequest(AdState.COUPANG_SDK_SQUARE.getAdInfoBundle())
            addLog("ad_request_square_COUPANG_SDK_SQ_NEW")
        }
        startTimeout(coupangTimeout)
    }

    /**
     * ExelBid also receives a plain click listener that only records a debug event. Its onClick
     * callback does the real click handling.
     */
    private fun initExelBidNative() {
        exelBidSquareBannerView =
            ExelBidSquareBannerView(activityContext, AdState.EXELBID.getUnitId(), object : com.onnuridmc.exelbid.common.OnAdNativeListener {
                override fun onFailed(error: ExelBidError?, errorCode: Int) {
                    if (adState != AdState.EXELBID) {
                        CLog.i("CoinBox Exelbid onFailed Already Timeout")
                        addNudgeLogI("ad_not_match_$adState")
                        addLog("ad_not_match_$adState")
                        return
                    }
                    firebaseAdEventLogger.firebaseLogFailed(
                        AdState.EXELBID.getAdInfoBundle().addFailReason(error?.errorCode.toString(), error?.errorMessage)
                    )
                    addLog("ad_failed_square_EXELBID")
                    adState = AdState.IDLE
                    stopTimeout()
                    destroyExelbid()
                    choiceAd()
                }

                override fun onLoaded() {
                    if (adState != AdState.EXELBID) {
                        CLog.i("CoinBox Exelbid onLoaded Already Timeout")
                        addNudgeLogI("ad_not_match_$adState")
                        addLog("ad_not_match_$adState")
                        return
                    }
                    exelBidSquareBannerView?.let {
                        firebaseAdEventLogger.firebaseLogImpression(
                            AdState.EXELBID.getAdInfoBundle().apply { putAll(boxEventParams) }
                        )
                        FirebaseEventUtils.event(
                            "dalritix_event",
                            "dalritix_lockscreen_csb_view"
                        )
                        addLog("ad_impression_square_EXELBID")
                        stopTimeout()
                        addAdView(it)
                        adState = AdState.IDLE
                        destroyAll(exception = AdState.EXELBID)
                        // Only ExelBid needs an explicit show call, made after the view has been
                        // added to the container.
                        it.show()
                        showDialogFrame()
                    }
                }

                override fun onClick() {
                    firebaseAdEventLogger.firebaseLogClick(
                        AdState.EXELBID.getAdInfoBundle().apply { putAll(boxEventParams) }
                    )
                    addLog("ad_click_square_EXELBID")
                    dismissAllowingStateLoss()
                }

                override fun onShow() {
                    CLog.i("CoinBox Exelbid onShow")
                }
            }, View.OnClickListener {
                firebaseAdEventLogger.firebaseLogDebug(
                    AdState.EXELBID.getAdInfoBundle()
                        .addDebugData("EXELBID_click_wrapper")
                        .apply { putAll(boxEventParams) }
                )
            })

        exelBidSquareBannerView?.apply {
            adState = AdState.EXELBID
            startTimeout(exelBidTimeout)
            loadAd()
            firebaseAdEventLogger.firebaseLogRequest(AdState.EXELBID.getAdInfoBundle())
            addLog("ad_request_square_EXELBID")
        }
    }

    /**
     * The constant names equal the companion's network strings. logFirstLook depends on this to
     * match by name, and the touch listener depends on it for valueOf. IDLE has an empty unit id
     * and an empty bundle.
     */
    enum class AdState {
        IDLE, COUPANG_SDK_SQUARE, ADPIE, EXELBID, MOMENTO;

        /**
         * Unit ids are read from string resources at each call.
         */
        fun getUnitId(): String = when (this) {
            IDLE -> ""
            COUPANG_SDK_SQUARE -> DalriTixApp.string(R.string.coupang_square_banner_widget_id)
            ADPIE -> DalriTixApp.string(R.string.adpie_native_square_id)
            EXELBID -> DalriTixApp.string(R.string.s_exelbid_native_square_id)
            MOMENTO -> DalriTixApp.string(R.string.momento_square_unit_id)
        }

        /**
         * Each bundle labels the network, its unit id, the format and the size. Only Coupang is a
         * banner sized 300_250; the rest are tagged NATIVE.
         */
        fun getAdInfoBundle(): Bundle = when (this) {
            IDLE -> bundleOf()
            COUPANG_SDK_SQUARE -> FirebaseEventUtils.createAdParams(
                "COUPANG",
                AdState.COUPANG_SDK_SQUARE.getUnitId(),
                "BANNER",
                "300_250"
            )

            ADPIE -> FirebaseEventUtils.createAdParams(
                "ADPIE",
                ADPIE.getUnitId(),
                "NATIVE",
                "NATIVE"
            )

            EXELBID -> FirebaseEventUtils.createAdParams(
                "EXELBID",
                EXELBID.getUnitId(),
                "NATIVE",
                "NATIVE"
            )

            MOMENTO -> FirebaseEventUtils.createAdParams(
                "MOMENTO",
                MOMENTO.getUnitId(),
                "NATIVE",
                "NATIVE"
            )
        }
    }

    /**
     * Runs once the dialog is shown. It wires the close and touch listeners, logs the planned
     * order, logs the first network, and then starts the waterfall.
     */
    private val showListener = DialogInterface.OnShowListener {
        initClickListener()
        addNudgeLogD("\uD83C\uDF1F스퀘어배너 광고 순서 : $types")
        CLog.i("CoinBox List $types")
        logFirstLook()
        choiceAd()
    }

    /**
     * The job runs in lifecycleScope on the main dispatcher, the same thread that touches the
     * views. When lifecycleOwner is null, no job is launched and no timeout exists. For example,
     * with queue [ADPIE, EXELBID] and adpieTimeout 1000, if AdPie does not answer within 1000 ms
     * it is destroyed, adState becomes IDLE, and choiceAd starts ExelBid.
     */
    private fun startTimeout(mills: Long) {
        stopTimeout()
        timeoutJobs = lifecycleOwner?.lifecycleScope?.launch(Dispatchers.Main + exceptionHandler) {
            delay(mills)
            when (adState) {
                AdState.EXELBID -> {
                    destroyExelbid()
                }

                AdState.MOMENTO -> {
                    destroyMomento()
                }

                AdState.COUPANG_SDK_SQUARE -> {
                    destroyCoupang()
                }

                AdState.ADPIE -> {
                    destroyAdpie()
                }

                else -> {}
            }
            CLog.i("Timeout - ${adState.name}")
            addNudgeLogI("Timeout - ${adState.name}")
            addLog("Timeout - ${adState.name}")
            // Resetting to IDLE before choiceAd means a late callback from the timed-out network
            // fails its gate.
            adState = AdState.IDLE
            choiceAd()
        }
    }

    /**
     * Cancelling an already finished or cancelled job has no effect, so this is called freely
     * before every new step.
     */
    private fun stopTimeout() {
        timeoutJobs?.cancel()
    }

    /**
     * peek leaves the name in the queue, so choiceAd still starts with this same network. A name
     * that matches no AdState logs nothing.
     */
    private fun logFirstLook() {
        val firstAdName = types.peek()
        AdState.entries.find { it.name == firstAdName }?.let {
            firebaseAdEventLogger.firebaseLogFirstLook(it.getAdInfoBundle())
        }
    }

    /**
     * poll returns null when the queue is empty, and null falls to the else branch. For example,
     * [EXELBID, MOMENTO] tries ExelBid, then Momento on failure, and then calls dismissFailDialog.
     * A name that appears twice is tried twice.
     */
    private fun choiceAd() {
        val pick = types.poll()
        addNudgeLogD("\uD83C\uDF1F스퀘어배너 광고 시도 : $pick")
        when (pick) {

            AD_EXELBID -> {
                initExelBidNative()
            }

            AD_COUPANG -> {
                initCoupangBanner()
            }

            AD_ADPIE -> {
                initAdPieNative()
            }

            AD_MOMENTO -> {
                initMomentoNative()
            }

            else -> {
                dismissFailDialog()
            }
        }
    }

    /**
     * Forwards the log line to every LockScreenMainFragment that is currently added in the host
     * activity. Nothing is forwarded when the context is not an AppCompatActivity or there is no
     * lifecycle owner.
     */
    private fun addLog(log: String) {
        lifecycleOwner?.lifecycleScope?.launch {
            (activityContext as? AppCompatActivity)?.supportFragmentManager?.fragments?.forEach { fragment ->
                (fragment as? LockScreenMainFragment)?.takeIf { it.isAdded }?.addLog(log)
            }
        }
    }

    private fun viewModelStoreClear() {
        viewModelStore.clear()

    }

    /**
     * With a winner passed in, it sets the debug label, shows a debug toast, records the
     * impression name on the container, and tears down every other network. With null, as from
     * dismiss, it tears down all four.
     */
    private fun destroyAll(exception: AdState? = null) {
        binding.tvSspName.text = exception?.name ?: ""
        exception?.let {
            "${it.name} 스퀘어배너 로드 성공".toDebugToast(activityContext)
            binding.flAdContainer.setCurrentImpressionAdName(exception.name)
        }
        AdState.entries.filter { it != exception }.forEach { key ->
            when (key) {
                AdState.EXELBID -> {
                    destroyExelbid()
                }

                AdState.MOMENTO -> {
                    destroyMomento()
                }

                AdState.COUPANG_SDK_SQUARE -> {
                    destroyCoupang()
                }

                AdState.ADPIE -> {
                    destroyAdpie()
                }

                else -> {}
            }
        }
    }

    /**
     * Hides and detaches the ExelBid view and drops the reference. No destroy call is made on it.
     */
    private fun destroyExelbid() {
        exelBidSquareBannerView?.let {
            it.gone()
            removeAdView(it)
            exelBidSquareBannerView = null
        }
    }

    /**
     * Momento's view is also destroyed before the reference is cleared, so it cannot be reused.
     */
    private fun destroyMomento() {
        momentoSquarBannerView?.let {
            it.gone()
            removeAdView(it)
            it.destroy()
            momentoSquarBannerView = null
        }
    }

    /**
     * The store is cleared first, even when no Coupang view exists, then the banner's observers
     * tied to lifecycleOwner are removed.
     */
    private fun destroyCoupang() {
        viewModelStoreClear()
        coupangSquareBannerView?.let {
            it.removeObserves(lifecycleOwner)
            it.gone()
            removeAdView(it)
            coupangSquareBannerView = null
        }
    }

    private fun destroyAdpie() {
        adPieSquareBannerView?.let {
            removeAdView(it)
            it.destroy()
            adPieSquareBannerView = null
        }
    }

    /**
     * Removes all existing children first, so the container holds exactly one ad.
     */
    private fun addAdView(view: View) {
        binding.flAdContainer.run {
            removeAllViews()
            addView(view)
        }
    }

    private fun removeAdView(view: View) {
        binding.flAdContainer.removeView(view)
    }

    /**
     * The timeout is stopped in every case. The dialog is dismissed and the sub-ad dialog is
     * requested only while the dialog is showing.
     */
    private fun dismissFailDialog() {
        stopTimeout()
        if (isShowingDialog) {
            coinBoxEventListener?.showCoinBoxSubAdDialog(targetId)
            dismissAllowingStateLoss()
        }
    }

    /**
     * ivClose is the only id this dialog registers for clicks.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * After dismiss, adState is IDLE and every loader is destroyed, so any callback still in
     * flight fails its gate and does nothing.
     */
    override fun dismiss() {
        super.dismiss()
        isShowingDialog = false
        stopTimeout()
        adState = AdState.IDLE
        destroyAll()
    }

    /**
     * These strings are matched against the queue contents in choiceAd and must stay equal to the
     * AdState constant names.
     */
    companion object {
        const val AD_COUPANG = "COUPANG_SDK_SQUARE"
        const val AD_ADPIE = "ADPIE"
        const val AD_EXELBID = "EXELBID"
        const val AD_MOMENTO = "MOMENTO"
    }
}
