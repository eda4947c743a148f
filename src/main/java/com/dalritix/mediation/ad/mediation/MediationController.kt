/*
 * Walks an ordered list of ad configurations one entry at a time: for each entry it creates an
 * adapter through the lazily built factory and asks it to load. A failure moves on to the next
 * entry. The first success is shown in the view and reported to the callback. Running past the end
 * of the list ends the run as all failed. mediationState gates the adapter callbacks, so load
 * results only count while LOADING, and destroy returns the controller to IDLE and releases every
 * adapter.
 */
package com.dalritix.mediation.ad.mediation

import android.content.Context
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.ad.adapter.core.AdapterCallback
import com.dalritix.mediation.ad.adapter.core.AdapterFactory
import com.dalritix.mediation.ad.ui.MediationAdView
import com.dalritix.mediation.analytics.AdEvent
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.LogController
import java.util.concurrent.atomic.AtomicInteger

/**
 * The [MediationController] class controls mediation ad loading and switching between mediation ad units.
 */
class MediationController(
    private val context: Context,
    private val mediationView: MediationAdView,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: MediationCallback,
) {

    /**
     * 애드팩토리 (처음 사용할 때 생성)
     */
    private val adapterFactory by lazy { AdapterFactory(context, logger, trace, adapterCallback) }

    /**
     * 미디에이션 광고 구성 (우선순위)
     */
    private var order: List<AdConfiguration> = listOf()

    /**
     * 구성된 (우선순위) 광고 순서 중 현재 가져오는 인덱스
     */
    private val currentIndex: AtomicInteger = AtomicInteger(0)

    /*
     * 현재 광고 요청 중인 어댑터
     */
    private var currentRequestedAdapter: AdAdapter? = null

    /**
     * 현재 화면에 나타난 어댑터
     */
    private var currentlyShowingAdapter: AdAdapter? = null

    /**
     * 미디에이션의 상태
     */
    private var mediationState: MediationState = MediationState.IDLE

    /**
     * 이번 미디에이션 요청에서 FIRSTLOOK 이벤트 기록 여부
     */
    private var isFirstLookEventLogged: Boolean = false

    /**
     * 미디에이션 광고 로드 / 실패 / 외부링크 콜백
     */
    private val adapterCallback = object : AdapterCallback {
        override fun onSuccess(adapter: AdAdapter) {
            // Results that arrive after the run is COMPLETED, or after destroy set IDLE, are
            // dropped, so a late success cannot replace the ad already shown.
            if (mediationState != MediationState.LOADING) return

            LogController.d("Load success $adapter")
            handleAdLoadSuccess(adapter)
        }

        override fun onFailure(adError: AdError) {
            // Without this gate, a stale failure would advance currentIndex and start another
            // adapter after the run had ended.
            if (mediationState != MediationState.LOADING) return

            LogController.d("Load failure $currentRequestedAdapter\n$adError")
            // currentIndex was already advanced by getAndIncrement, so this picks the following
            // configuration.
            loadNextAd()
        }

        override fun onExternalLinkClick(url: String) {
            // Link clicks are forwarded in any state, unlike load results.
            callback.onExternalLinkClick(url)
        }
    }

    /**
     * 미디에이션 광고를 로드하는 함수
     */
    fun loadAd(order: List<AdConfiguration>) {
        // A second call during a LOADING run is ignored rather than restarting it; IDLE and
        // COMPLETED both allow a new run.
        if (mediationState == MediationState.LOADING) {
            LogController.d("Mediation already requested")
            return
        }

        // An empty order reports failure at once without changing mediationState, so neither
        // FIRSTLOOK nor FAILED_ALL is logged.
        if (order.isEmpty()) {
            LogController.d("Mediation ad configuration list is empty")
            mediationView.destroy()
            callback.onAllAdsFailed()
            return
        }

        // initialize must come first because it sets LOADING, which the adapter callbacks require,
        // and resets the index to 0.
        initialize(order)
        loadNextAd()
    }

    private fun initialize(order: List<AdConfiguration>) {
        mediationState = MediationState.LOADING
        currentIndex.set(0)
        this.order = order
        // Reset for each run so FIRSTLOOK is logged once per loadAd call.
        isFirstLookEventLogged = false

        LogController.d("현재 광고 순서 :\n${order.joinToString(separator = "\n") { it.toString() }}")
    }

    private fun loadNextAd() {
        val adConfiguration = try {
            // Reads the current slot and advances in one step; with three configurations, calls
            // read indexes 0, 1 and 2, and the fourth call throws, which ends the run in
            // handleAllFailed.
            order[currentIndex.getAndIncrement()]
        } catch (e: IndexOutOfBoundsException) {
            // The index was already incremented, so subtracting 1 names the slot that was out of
            // range.
            LogController.d("Ad index out of bounds at index ${currentIndex.get() - 1}: ${e.message}")
            handleAllFailed()
            return
        }

        val result = adapterFactory.createAdapter(adConfiguration)

        result.onSuccess { created ->
            val adapter = created as AdAdapter
            // FIRSTLOOK goes to the first configuration whose adapter was created, which need not
            // be index 0 when factory failures skip entries.
            if (!isFirstLookEventLogged) {
                handleFirstLook(adConfiguration)
            }

            // The previous requesting adapter is released unless it is the one on screen; that one
            // is released later in handleAdLoadSuccess or resetState.
            currentRequestedAdapter?.takeIf { it !== currentlyShowingAdapter }?.destroyAd()
            currentRequestedAdapter = adapter
            // The outcome comes back through adapterCallback.onSuccess or onFailure.
            adapter.loadAd()
        }

        result.exceptionOrNull()?.let {
            // A factory failure recurses straight away; each step consumes one index, so the depth
            // is bounded by the size of order.
            loadNextAd()
        }
    }

    private fun handleFirstLook(firstLookAd: AdConfiguration) {
        logger.logEvent(
            AdEvent.FIRSTLOOK,
            firstLookAd.toBundle()
        )
        isFirstLookEventLogged = true
    }

    private fun handleAdLoadSuccess(adapter: AdAdapter) {
        // Setting COMPLETED first turns later adapter callbacks into no-ops.
        mediationState = MediationState.COMPLETED
        // The previously shown adapter is released before it is replaced; on the first success it
        // is null.
        currentlyShowingAdapter?.destroyAd()
        currentlyShowingAdapter = adapter

        // Clearing the view before showAd leaves only the new adapter's ad.
        mediationView.destroy()
        mediationView.showAd(adapter, logger)
        callback.onAdLoaded()
    }

    private fun handleAllFailed() {
        mediationState = MediationState.COMPLETED
        // Also releases any ad still shown from an earlier run and clears the view.
        resetState()
        // Logged only if this run created an adapter, which pairs FAILED_ALL with FIRSTLOOK.
        if (isFirstLookEventLogged) {
            logger.logEvent(AdEvent.FAILED_ALL)
        }
        callback.onAllAdsFailed()
    }

    /**
     * Call this to destroy mediation
     */
    fun destroy() {
        // IDLE makes any pending adapter callbacks no-ops and lets loadAd start fresh.
        mediationState = MediationState.IDLE
        resetState()
        LogController.d("MediationController is destroyed")
    }

    private fun resetState() {
        mediationView.destroy()
        currentRequestedAdapter?.destroyAd()
        currentRequestedAdapter = null
        currentlyShowingAdapter?.destroyAd()
        currentlyShowingAdapter = null
        // Clearing order and the index leaves no stale configuration for the next run.
        order = emptyList()
        currentIndex.set(0)
    }

    /**
     * IDLE means before the first load or after destroy, LOADING means while walking order, and
     * COMPLETED means after a success or after all entries failed.
     */
    enum class MediationState {
        IDLE,
        LOADING,
        COMPLETED,
    }
}
