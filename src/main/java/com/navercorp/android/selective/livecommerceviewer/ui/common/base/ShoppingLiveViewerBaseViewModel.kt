package com.navercorp.android.selective.livecommerceviewer.ui.common.base

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerDataStore
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Base of the viewer's view models. A subclass hands in its data store through getDataStore() and
 * calls initialize() from its init block, once its own properties exist; from then on the base
 * follows the store: onVisibilityChanged runs on each change of the viewer's visibility and
 * onActiveChanged on each change of the page's selection. Work launched in pageSelectedScope is
 * cancelled when the page is deselected (the scope itself stays usable); requestScope carries the
 * API requests for the view model's whole life. Snack bars and web views are requested as LiveData
 * events that the viewer's view observes.
 */
abstract class ShoppingLiveViewerBaseViewModel : ViewModel() {

    abstract fun getDataStore(): IShoppingLiveViewerDataStore

    val requestScope: CoroutineScope
        get() = viewModelScope

    val pageSelectedScope: CoroutineScope by lazy {
        CoroutineScope(viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext.job))
    }

    private var initialized = false

    private var lastClickTimeMs = 0L

    private val snackBarInfoData = MutableLiveData<ShoppingLiveViewerSnackBarInfo>()
    val snackBarInfo: LiveData<ShoppingLiveViewerSnackBarInfo> get() = snackBarInfoData

    private val webViewRequestInfoData = MutableLiveData<ShoppingLiveViewerWebViewRequestInfo>()
    val webViewRequestInfo: LiveData<ShoppingLiveViewerWebViewRequestInfo> get() = webViewRequestInfoData

    private val webViewWithPipRequestInfoData = MutableLiveData<ShoppingLiveViewerWebViewRequestInfo>()
    val webViewWithPipRequestInfo: LiveData<ShoppingLiveViewerWebViewRequestInfo> get() = webViewWithPipRequestInfoData

    private val modalWebViewRequestInfoData = MutableLiveData<ShoppingLiveViewerModalWebViewRequestInfo>()
    val modalWebViewRequestInfo: LiveData<ShoppingLiveViewerModalWebViewRequestInfo> get() = modalWebViewRequestInfoData

    private val requestInfoEventData = MutableLiveData<ShoppingLiveViewerRequestInfo>()
    val requestInfoEvent: LiveData<ShoppingLiveViewerRequestInfo> get() = requestInfoEventData

    private val closeViewerEventData = MutableLiveData<Unit>()
    val closeViewerEvent: LiveData<Unit> get() = closeViewerEventData

    /**
     * Rx subscriptions of the view model, disposed when it is cleared.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Starts following the data store's visibility and page selection. Only the first call does
     * anything, so a subclass chain that calls it twice collects once.
     */
    open fun initialize() {
        if (initialized) return
        initialized = true
        val dataStore = getDataStore()
        // Dispatched, not immediate: a subclass calls this from its init block, and its properties declared after that
        // block exist only once the constructor has returned.
        viewModelScope.launch(Dispatchers.Main) {
            dataStore.visibleState().collect { onVisibilityChanged(it) }
        }
        viewModelScope.launch(Dispatchers.Main) {
            dataStore.flowActive().distinctUntilChanged().collect { onActiveChanged(it) }
        }
    }

    /**
     * The viewer became visible (true) or hidden (false).
     */
    open fun onVisibilityChanged(value: Boolean) = Unit

    /**
     * The page became selected (true) or deselected (false). Deselection cancels what runs in
     * pageSelectedScope.
     */
    open fun onActiveChanged(value: Boolean) {
        if (!value) {
            pageSelectedScope.coroutineContext.cancelChildren()
        }
    }

    fun isLoggedIn(): Boolean =
        ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn() || ShoppingLiveViewerSdkConfigsManager.isExternalLoggedIn()

    private val loginEventData = MutableLiveData<String>()

    /**
     * An action needs a logged-in user: the viewer's dialog helper shows the login dialog with
     * this text.
     */
    val loginEvent: LiveData<String> get() = loginEventData

    /**
     * Asks for a login (loginEvent) and returns true when the user is not logged in.
     */
    fun requestLoginIfNeeded(): Boolean {
        if (isLoggedIn()) return false
        loginEventData.value = ShoppingLiveViewerSdkConfigsManager.getLoginDialogText()
        return true
    }

    /**
     * True for a click that comes within CLICK_BLOCK_INTERVAL_MS of the last one let through.
     */
    fun isClickBlocked(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTimeMs != 0L && now - lastClickTimeMs < CLICK_BLOCK_INTERVAL_MS) {
            return true
        }
        lastClickTimeMs = now
        return false
    }

    protected fun showSnackBar(info: ShoppingLiveViewerSnackBarInfo) = snackBarInfoData.emit(info)

    protected fun showWebView(info: ShoppingLiveViewerWebViewRequestInfo) = webViewRequestInfoData.emit(info)

    protected fun showWebViewWithPip(info: ShoppingLiveViewerWebViewRequestInfo) = webViewWithPipRequestInfoData.emit(info)

    protected fun showModalWebView(info: ShoppingLiveViewerModalWebViewRequestInfo) = modalWebViewRequestInfoData.emit(info)

    /**
     * Asks the viewer to switch to the given request (another live, replay or short clip).
     */
    fun notifyChangeViewerUrl(requestInfo: ShoppingLiveViewerRequestInfo) = requestInfoEventData.emit(requestInfo)

    /**
     * Asks the viewer to close.
     */
    fun notifyCloseContentLayer() = closeViewerEventData.emit(Unit)

    override fun onCleared() {
        pageSelectedScope.coroutineContext.job.cancel()
        disposables.dispose()
        super.onCleared()
    }

    private fun <T> MutableLiveData<T>.emit(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.value = value
        } else {
            postValue(value)
        }
    }

    companion object {
        private const val CLICK_BLOCK_INTERVAL_MS = 500L
    }
}
