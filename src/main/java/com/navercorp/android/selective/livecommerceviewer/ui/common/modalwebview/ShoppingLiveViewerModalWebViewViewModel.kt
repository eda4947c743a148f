/*
 * Turns web view callbacks into screen state for a modal web view. Title, URL and back-navigation
 * changes go into subjects and are merged into one stream. A title type is chosen by the first
 * plugin that matches the URL and is published through LiveData, and reaching the login page posts
 * a state value. Host-lookup and connect errors are rate-limited into an error message. Both
 * subscriptions are set up at construction and held in one CompositeDisposable until the model is
 * cleared.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.webkit.WebViewClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.IWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveBridgeWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveCartWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveChannelHomeWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveEtcWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveLoginWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLivePurchaseWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveShoppingWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveStoreWebPlugin
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveViewerWebModalTitleType

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

internal class ShoppingLiveViewerModalWebViewViewModel : ViewModel() {

    companion object {
        private const val TAG = "ShoppingLiveViewerModalWebViewViewModel"
    }

    /**
     * Holds the two subscriptions made in init; onCleared disposes them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Nullable by type, but onTitleChanged turns a null title into an empty string before pushing
     * it.
     */
    private val titleUpdateSubject = PublishSubject.create<String?>()
    private val urlUpdateSubject = PublishSubject.create<String>()
    private val canGoBackUpdateSubject = PublishSubject.create<Boolean>()
    /**
     * Receives only the network-error text that onError sends for host-lookup and connect
     * failures.
     */
    private val webViewErrorSubject = PublishSubject.create<String>()

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _titleType = MutableLiveData<ShoppingLiveViewerWebModalTitleType>()
    /**
     * Observers are not notified again when a rebuilt title type equals the previous one.
     */
    val titleType: LiveData<ShoppingLiveViewerWebModalTitleType> = _titleType.distinctUntilChanged()

    private val _url = MutableLiveData<String>()
    val urlLive: LiveData<String> = _url

    private val _state = MutableLiveData<Int>()
    val stateLive: LiveData<Int> = _state

    /**
     * Order matters: buildTitleType takes the first plugin that matches and returns a type, so
     * earlier entries win over later ones.
     */
    private val plugins: List<IWebPlugin> = listOf(
        ShoppingLiveStoreWebPlugin(),
        ShoppingLivePurchaseWebPlugin(),
        ShoppingLiveCartWebPlugin(),
        ShoppingLiveBridgeWebPlugin(),
        ShoppingLiveShoppingWebPlugin(),
        ShoppingLiveChannelHomeWebPlugin(),
        ShoppingLiveLoginWebPlugin(),
        ShoppingLiveEtcWebPlugin()
    )

    /**
     * The subjects do not replay values, so any event sent before these subscriptions exist would
     * be lost.
     */
    init {
        initUrlInfoUpdateSubject()
        initErrorMessageThrottleSubject()
    }

    private fun initErrorMessageThrottleSubject() {
        // The first error passes and any error in the next 1000 ms is dropped; errors at 0, 400
        // and 1200 ms deliver the ones at 0 and 1200.
        webViewErrorSubject.throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    _errorMessage.value = it
                },
                {
                    ShoppingLiveViewerLogger.logError(TAG, "ShoppingLiveViewerModalWebViewViewModel > initErrorMessageThrottleSubject > onError > message=${it?.message}", it)
                }
            ).addTo(disposables)
    }

    private fun initUrlInfoUpdateSubject() {
        // Nothing is emitted until the title, the URL and canGoBack have each arrived at least
        // once. After that, a change to any one of them re-emits with the latest values of the
        // other two.
        Flowable.combineLatest(
            titleUpdateSubject.toFlowable(BackpressureStrategy.LATEST),
            urlUpdateSubject.toFlowable(BackpressureStrategy.LATEST),
            canGoBackUpdateSubject.toFlowable(BackpressureStrategy.LATEST)
        ) { title: String?, url: String, canGoBack: Boolean -> Triple(title, url, canGoBack) }
            .applyIoMainSchedulers()
            .subscribe(
                {
                    // Runs on every combined emission, so a title change alone also rebuilds the
                    // title type and repeats the login check.
                    updateTitleType(it.first, it.second, it.third)
                    checkLoginRedirect(it.second)
                    Logger.log(TAG, "ShoppingLiveViewerModalWebViewViewModel > initUrlInfoUpdateSubject > Success ==> $it")
                },
                {
                    ShoppingLiveViewerLogger.logError(TAG, "ShoppingLiveViewerModalWebViewViewModel > initUrlInfoUpdateSubject > 구독에러 ==> ${it.message}", it)
                }
            ).addTo(disposables)
    }

    /**
     * Disposing here stops the streams from writing to LiveData after the model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private fun isLoginPage(url: String): Boolean {
        // Uses the instance from the shared plugins list, found by type, rather than a separate
        // one.
        val loginPlugin = plugins.firstOrNull { it is ShoppingLiveLoginWebPlugin }
        return loginPlugin?.matches(url) ?: false
    }

    fun updateTitleType(title: String?, url: String, canGoBack: Boolean) {
        // Public, so callers can set the title type directly without going through the combined
        // stream.
        _titleType.value = buildTitleType(title, url, canGoBack)
    }

    fun onTitleChanged(title: String?) {
        titleUpdateSubject.onNext(title ?: "")
    }

    fun onUrlChanged(url: String) {
        urlUpdateSubject.onNext(url)
    }

    /**
     * The state is posted again on every combined emission whose URL is a login page, not just the
     * first.
     */
    private fun checkLoginRedirect(url: String) {
        if (isLoginPage(url)) {
            // state posted when the login page is reached
            postState(6)
        }
    }

    private fun postState(state: Int) {
        _state.value = state
    }

    fun onCanGoBackChanged(value: Boolean) {
        canGoBackUpdateSubject.onNext(value)
    }

    fun onError(errorCode: Int?) {
        // A null code and any other error code are ignored.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
            webViewErrorSubject.onNext(ResourceUtils.getStringOrEmpty(R.string.network_error))
        }
    }

    private fun buildTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean
    ): ShoppingLiveViewerWebModalTitleType {
        // A plugin that matches but resolves to null does not end the search; the next plugin is
        // tried. If no plugin produces a type, the fallback is WebEtcType for the URL.
        return plugins
            .firstNotNullOfOrNull { plugin ->
                if (plugin.matches(url)) {
                    plugin.resolveTitleType(title, url, canGoBack)
                } else {
                    null
                }
            } ?: ShoppingLiveViewerWebModalTitleType.WebEtcType(url = url)
    }

    /**
     * Sets urlLive directly; this value does not feed urlUpdateSubject or the title-type stream.
     */
    fun setUrl(url: String) {
        _url.value = url
    }
}
