package com.dalritix.mediation.ad.mediation

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.mediation.ad.ui.MediationAdView
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.data.repository.MediationRepositoryImpl
import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.domain.repository.MediationRepository
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.LogController
import com.dalritix.mediation.utils.MediationLifecycleObserver
import kotlinx.coroutines.launch

/**
 * Every public call except destroyAd is ignored until initialize has run, and destroyAd returns
 * the instance to that uninitialized state.
 */
class Mediation {

    // Core components
    private var mediationView: MediationAdView? = null
    private var mediationController: MediationController? = null

    // Configuration properties
    private var inventoryId: String = ""
    private var callback: MediationCallback? = null
    private var logger: AdEventLogger? = null
    /**
     * Read on each start or resume event, so it can be changed after initialize.
     */
    var shouldAutoReload: Boolean = false

    // Initialization state
    private var isInitialized: Boolean = false

    // Lifecycle registration
    private var observedLifecycleOwner: LifecycleOwner? = null
    private var lifecycleObserver: MediationLifecycleObserver? = null

    // Repository
    private val mediationRepository: MediationRepository by lazy {
        MediationRepositoryImpl()
    }

    /**
     * Display loading animation
     *
     * This method displays loading animation in the mediation view.
     * By default the animation fills its parent.
     */
    fun showLoadingAnimation(
        layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    ) {
        if (!isInitialized) {
            LogController.d("Mediation SDK has not initialized.")
            return
        }
        mediationView?.showLoadingAnimation(layoutParams)
    }

    /**
     * Initialize Mediation
     *
     * This method initializes the Mediation instance and sets up the necessary
     * components for ad loading and display. It must be called before
     * loading ads.
     */
    fun initialize(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        inventoryId: String,
        mediationView: MediationAdView,
        logger: AdEventLogger,
        trace: AdTrace,
        callback: MediationCallback = NoneMediationCallback()
    ) {
        // A repeat call is ignored, so the first view, callback and lifecycle owner stay in use
        // until destroyAd.
        if (isInitialized) {
            LogController.d("Mediation already initialized.")
            return
        }
        this.inventoryId = inventoryId
        this.logger = logger
        this.mediationView = mediationView
        this.callback = callback
        this.mediationController =
            MediationController(
                context = context,
                mediationView = mediationView,
                logger = logger,
                trace = trace,
                callback = callback
            )
        initializeLifecycleObserver(lifecycleOwner)
        // Set last, after the controller exists and the observer is registered.
        isInitialized = true
    }

    /**
     * Load and display an ad
     *
     * This method fetches the order information for the inventory and then
     * passes the order to the controller to load the ad.
     *
     * This method is called automatically on start/resume if auto-reload is enabled,
     * or it can be called manually when you want to load a new ad.
     */
    suspend fun loadAd() {
        if (!isInitialized) {
            LogController.d("Mediation has not initialized.")
            return
        }
        // isInitialized is checked only before this suspending fetch. If destroyAd runs meanwhile,
        // the null-checked calls below do nothing.
        mediationRepository.getMediationOrderInfo(inventoryId)
            .onSuccess { orderInfo: MediationOrderInfo ->
                logger?.setParams(orderInfo.toBundle(inventoryId))
                mediationController?.loadAd(orderInfo.order)
            }
            .onFailure { error: Throwable ->
                LogController.d(error.message)
                // On a failed fetch the view is torn down before the host is told no ad is
                // available.
                mediationView?.destroy()
                callback?.onAllAdsFailed()
            }
    }

    /**
     * Load and display an ad from Java
     *
     * Java에서 호출하기 위한 메서드입니다. Kotlin의 suspend fun을 직접 호출할 수 없으므로
     * lifecycleScope를 사용하여 코루틴을 실행합니다.
     *
     * @param lifecycleOwner LifecycleOwner from hosting view (Activity/Fragment)
     */
    fun loadAdFromJava(lifecycleOwner: LifecycleOwner) {
        // The coroutine belongs to the owner's lifecycleScope and is cancelled when that owner is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            loadAd()
        }
    }

    /**
     * Initialize lifecycle observer for automatic ad loading and cleanup
     */
    private fun initializeLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        val lifecycleCallback = object : MediationLifecycleObserver.MediationLifecycleCallback {
            override fun onStartAndResume() {
                if (shouldAutoReload) {
                    // The load is cancelled together with the owner's lifecycleScope.
                    lifecycleOwner.lifecycleScope.launch {
                        loadAd()
                    }
                }
            }

            // Owner destruction releases the view and controller without a manual destroyAd call.
            override fun onDestroy() {
                destroyAd()
            }
        }

        val lifecycleObserver = MediationLifecycleObserver(lifecycleCallback)
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        this.observedLifecycleOwner = lifecycleOwner
        this.lifecycleObserver = lifecycleObserver
    }

    /**
     * Clean up all resources and pause internal tasks
     *
     * This method should be called during activity/fragment destruction.
     */
    fun destroyAd() {
        lifecycleObserver?.let { observedLifecycleOwner?.lifecycle?.removeObserver(it) }
        lifecycleObserver = null
        observedLifecycleOwner = null

        mediationView?.destroy()
        mediationController?.destroy()

        mediationView = null
        mediationController = null
        callback = null
        logger = null

        // Cleared so initialize can run again. inventoryId keeps its old value until then.
        isInitialized = false
    }
}
