/*
 * Shows a short-form clip's product list inside a host ViewGroup and keeps it fresh by polling.
 * Nothing is built until the parent is attached to a window. Binding then wires the view-tree
 * lifecycle, the product view, the before-starting step and the polling manager, and starts the
 * before-starting step. When that step completes, products are fetched once and polling is reset.
 * Each successful response is drawn and re-arms polling with the interval it carries, and each
 * product polling tick fetches again. start and stop resume or pause polling; dismiss releases the
 * collaborators and nulls their references.
 */
package com.navercorp.android.selective.livecommerceviewer.productmodule

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.shortform.ShoppingLiveViewerShortFormBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.api.shortform.ShoppingLiveViewerShortFormProductRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.ShoppingLiveViewerShortFormProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveShortFormPollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortFormPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerShortFormPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShortFormPollingType
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStarting
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingShortForm
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductView
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

/**
 * 숏폼 상품 모듈
 */
class ShoppingLiveViewerShortFormProductModule(
    private var parentView: ViewGroup?,
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    private val errorCallback: ((String) -> Unit)? = null,
    private val productBannerClick: ((String) -> Unit)? = null,
    private val productMoreClick: ((String) -> Unit)? = null,
    private val productOnDrawComplete: (() -> Unit)? = null
) : IShoppingLiveViewerBeforeStartingCallback,
    IShoppingLiveShortFormPollingCallbackListener,
    DefaultLifecycleObserver,
    IShoppingLiveViewerProductModule {

    /**
     * Found from the view tree in bindParentView. It is null before attach, after dismiss, or when
     * the tree has no owner; in that case lifecycleScope is null and show launches nothing.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    private var beforeStarting: IShoppingLiveViewerBeforeStarting? = null
    private var pollingManager: IShoppingLiveViewerShortFormPollingManager? = null
    private var productView: ShoppingLiveViewerProductView? = null

    /**
     * Shared with the before-starting step, which receives it at construction. It is disposed in
     * dismiss, so that step's work ends together with the module.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Lazy, so the repository is created only when show first runs its request.
     */
    private val shortFormRepository: ShoppingLiveViewerShortFormProductRepository by lazy {
        ShoppingLiveViewerShortFormProductRepository()
    }

    /**
     * Evaluated on every read, so it always follows the current lifecycleOwner and turns null once
     * dismiss clears it.
     */
    private val lifecycleScope: LifecycleCoroutineScope?
        get() = lifecycleOwner?.lifecycleScope

    /**
     * Routes view events to the host callbacks. Product and URL clicks go to productBannerClick,
     * and more and banner clicks go to productMoreClick. Each click is logged with its own source
     * label.
     */
    private val productViewCallback = object : IShoppingLiveViewerProductViewCallback {

        private fun logClick(endUrl: String, from: String) {
            ShoppingLiveViewerLogger.info(
                TAG,
                "ProductModule > $TAG > doOnClick > from=$from > ${viewerRequestInfo.getViewerInfoString()} > url=$endUrl"
            )
        }

        override fun onProductClick(url: String, productKey: String?) {
            super.onProductClick(url, productKey)
            logClick(url, "clickProduct")
            productBannerClick?.invoke(url)
        }

        override fun onUrlClick(url: String) {
            super.onMoreClick(url)
            logClick(url, "clickBanner")
            productBannerClick?.invoke(url)
        }

        override fun onMoreClick(url: String) {
            super.onUrlClick(url)
            logClick(url, "clickProductMore")
            productMoreClick?.invoke(url)
        }

        override fun onBannerClick(url: String) {
            super.onBannerClick(url)
            logClick(url, "clickBannerMore")
            productMoreClick?.invoke(url)
        }

        // Fires when the product view reports it has drawn; the host learns this through
        // productOnDrawComplete.
        override fun onViewReady() {
            super.onViewReady()
            ShoppingLiveViewerLogger.info(
                TAG,
                "ProductModule > $TAG > onDrawProductComplete > ${viewerRequestInfo.getViewerInfoString()}"
            )
            productOnDrawComplete?.invoke()
        }
    }

    init {
        // With a null parent nothing is ever bound, and every later call meets null collaborators
        // and does nothing.
        parentView?.let { parentView ->
            if (ViewCompat.isAttachedToWindow(parentView)) {
                bindParentView(parentView = parentView)
            } else {
                // The listener removes itself on the first attach, so binding runs once even if
                // the view attaches again. Detach events are ignored.
                parentView.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(view: View) {
                            parentView.removeOnAttachStateChangeListener(this)
                            bindParentView(view)
                        }

                        override fun onViewDetachedFromWindow(view: View) {}
                    }
                )
            }
        }
    }

    /**
     * Order matters here. lifecycleOwner must be set before the polling manager is built, because
     * it is passed in. All collaborators exist before beforeStarting.start(), whose completion
     * callback uses the product view and the polling manager.
     */
    private fun bindParentView(parentView: View) {
        ShoppingLiveViewerAceClient.setRequestInfo(viewerRequestInfo)
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > parent View is Attached > tag=${parentView.tag}"
        )
        lifecycleOwner = parentView.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(this)

        // The cast holds because both callers pass the ViewGroup given to the constructor.
        productView = ShoppingLiveViewerProductView(parentView.context).apply {
            bindToParent(
                parentView = parentView as ViewGroup,
                viewerRequestInfo = viewerRequestInfo,
                productViewCallback = productViewCallback
            )
        }
        beforeStarting = ShoppingLiveViewerBeforeStartingShortForm(
            viewerRequestInfo,
            disposables,
            ShoppingLiveViewerShortFormBeforeStartingRepository(),
            this
        )
        pollingManager = ShoppingLiveViewerShortFormPollingManager(this, lifecycleOwner)

        beforeStarting?.start()
    }

    /**
     * Before binding, or after dismiss, pollingManager is null and this has no effect.
     */
    override fun start() {
        Logger.debug(TAG, "ProductModule > $TAG > onPageSelected")
        pollingManager?.resumePolling()
    }

    override fun stop() {
        Logger.debug(TAG, "ProductModule > $TAG > parentView not added > onPageNotSelected")
        pollingManager?.pausePolling()
    }

    /**
     * The first-entry path: one immediate fetch, with the label used only in the log, followed by
     * a reset of the polling schedule.
     */
    override fun onStartCompleted() {
        ShoppingLiveViewerLogger.info(TAG, "ProductModule > $TAG > afterStartingAction ")
        show("첫 진입")
        pollingManager?.resetPolling()
    }

    /**
     * The request runs in the lifecycle scope, so it is tied to the owner's lifecycle. The from
     * label only tags the log: the first entry and polling ticks pass different labels. A null tr
     * is sent as an empty string. Failures are logged and their message is passed to
     * errorCallback, and the view is left as it was.
     */
    override fun show(from: String) {
        lifecycleScope?.launch {
            runCatching {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "ProductModule > $TAG > requestProductData > API 요청($from) > ${viewerRequestInfo.getViewerInfoString()}"
                )
                shortFormRepository.requestProducts(viewerRequestInfo.getViewerId(), viewerRequestInfo.getTr().orEmpty())
            }.onSuccess {
                bindProductData(it)
            }.onFailure {
                val errorMessage = "ProductModule > $TAG > requestProductData > API 응답(실패) > ${viewerRequestInfo.getViewerInfoString()} > error:${it.message}"
                ShoppingLiveViewerLogger.error(TAG, errorMessage, it)
                errorCallback?.invoke(errorMessage)
            }
        }
    }

    /**
     * The observer is removed first, so a later onDestroy cannot call the SDK manager's release
     * for a module already dismissed. Collaborators are released before their references are
     * cleared.
     */
    override fun dismiss(reason: String) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > unbindProduct > shortClipId=${viewerRequestInfo.getViewerId()} > reason=$reason"
        )
        lifecycleOwner?.lifecycle?.removeObserver(this)
        beforeStarting?.release()
        pollingManager?.releaseShortFormPolling()
        productView?.clearState()

        // After dispose, the CompositeDisposable disposes anything added to it at once, so late
        // work from the before-starting step cannot stay subscribed.
        disposables.dispose()

        beforeStarting = null
        pollingManager = null
        productView = null
        parentView = null
        lifecycleOwner = null
    }

    /**
     * The view is drawn before polling is restarted. Each restart uses the interval from the
     * latest response, so a new server interval takes effect from the next cycle.
     */
    private fun bindProductData(response: ShoppingLiveViewerShortFormProductResult) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > requestProductData > API 응답(성공) > ${viewerRequestInfo.getViewerInfoString()} > response:${response.toJsonObject2()}"
        )
        Logger.debug(
            TAG,
            "ProductModule > $TAG > bindData > productList=${response.products?.map { it.key }}"
        )
        productView?.setProductDisplay(response)
        pollingManager?.restartPollingWithInterval(
            ShortFormPollingType.SHORT_FORM_PRODUCT,
            response.pollingIntervalInMillis
        )
    }

    /**
     * Reports a fixed message through errorCallback whenever the before-starting step signals this
     * event.
     */
    override fun onRequestStarted() {
        errorCallback?.invoke("Network off-Line")
    }

    /**
     * Only the product polling type starts a new fetch; any other type is logged and ignored.
     */
    override fun onShortFormPollingUpdated(pollingType: ShortFormPollingType) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > callBackAtPollingTime > polingType=${pollingType.name}"
        )
        when (pollingType) {
            ShortFormPollingType.SHORT_FORM_PRODUCT -> show("폴링")
            else -> Unit
        }
    }

    /**
     * When the owner's lifecycle is destroyed, the release is left to the SDK manager instead of
     * calling dismiss here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        ShoppingLiveViewerSdkManager.releaseProductModule()
    }
}

/**
 * Top-level and private, so one tag is shared by every log line in this file.
 */
private val TAG = ShoppingLiveViewerShortFormProductModule::class.java.simpleName
