/*
 * A fragment that hosts a custom web view inside a modal parent and relays its state to that
 * parent. The URL is read from the arguments in onCreate and loaded when the view is created. Web
 * view callbacks and the view model's LiveData are passed to the parent's title, URL, state and
 * button setters. The parent must be set through newInstance or setModalParentFragment before the
 * view is created, or those updates are dropped.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerModalWebviewBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.*
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveViewerWebModalTitleType
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog
import com.navercorp.android.selective.livecommerceviewer.ui.common.webview.CommonWebViewAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShoppingLiveViewerModalWebViewFragment : Fragment(),
    IShoppingLiveViewerModalChildFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. The accessors below use !!, so they throw
     * outside that window.
     */
    private var binding: FragmentLiveViewerModalWebviewBinding? = null
    /**
     * Held only in this field, not in the arguments, so a fragment rebuilt from its arguments has
     * no parent until setModalParentFragment is called again.
     */
    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null
    private var url: String? = null

    private val fragmentViewLazy get() = binding!!.root
    private val webViewLazy get() = binding!!.webView
    private val viewWebViewLazy get() = binding!!.viewWebview
    private val viewModelLazy by viewModels<ShoppingLiveViewerModalWebViewViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = getUrlArgument()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentLiveViewerModalWebviewBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }


    override fun onDestroyView() {
        // Cleared before super so later access through the !! accessors fails instead of holding
        // on to the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the URL is missing or blank, initWebView returns early but the view model and
        // observers below are still attached.
        initWebView()
        webViewLazy.setViewModel(viewModelLazy)
        viewModelLazy.errorMessage.observeNonNullValues(viewLifecycleOwner, ::showErrorMessage)
        viewModelLazy.titleType.observeNonNullValues(viewLifecycleOwner, ::onChangeWebTitleType)
        viewModelLazy.urlLive.observeNonNullValues(viewLifecycleOwner,::notifyUrlChanged)
        // Each non-null state value from the view model is forwarded to the parent, if one is set.
        viewModelLazy.stateLive.observeNonNullValues(viewLifecycleOwner){ modalParentFragment?.setModalState(it) }
    }

    override fun getContentView(): View? {
        return viewWebViewLazy
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun updateModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {
        // Only the navigation bar and default header types refresh the footer button; any other
        // type does nothing.
        when (modalStyle) {
            is ShoppingLiveViewerModalWebViewHeaderType.NaviBarHeaderType,
            is ShoppingLiveViewerModalWebViewHeaderType.DefaultHeaderType -> {
                webViewLazy.updateFooterButtonEnabled()
            }
            else -> {}
        }
    }

    override fun resetModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {
        super.resetModalStyle(modalStyle)
    }

    override fun prepareModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {
        // Loads the cart URL from the SDK config into the same web view, replacing the current
        // page.
        webViewLazy.let { webView ->
            val cartUrl = ShoppingLiveViewerSdkConfigsManager.cartUrl
            ShoppingLiveViewerLogger.info(TAG, "$TAG > onClickRightSubMenu : cartUrl=$cartUrl")
            webView.loadUrl(cartUrl)
            // If there is no current inner web view, canGoBack falls back to true.
            viewModelLazy.updateTitleType(
                null,
                cartUrl,
                webView.getCurrentWebView()?.canGoBack() ?: true
            )
        }
    }

    override fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment) {
        this.modalParentFragment = modalParentFragment
    }

    override fun consumeBackPressed(): Boolean {
        // Returns exactly what the web view's back handling reports, so false lets the caller
        // handle the back press.
        return if (webViewLazy.handleBackPressed()) {
            true
        } else false
    }

    override fun applyModalStyle(modalStyle: ShoppingLiveViewerModalWebViewHeaderType) {
        when (modalStyle) {
            is ShoppingLiveViewerModalWebViewHeaderType.NaviBarHeaderType,
            is ShoppingLiveViewerModalWebViewHeaderType.DefaultHeaderType -> {
                // Limited to the same two header types as updateModalStyle; any other type does
                // nothing.
                webViewLazy.goForward()
            }
            else -> {}
        }
    }

    private fun initWebView() {
        val url = this.url
        // A null or blank URL shows the network error snackbar, and the listener, load, reveal and
        // padding steps are skipped.
        if (url == null || url.isBlank()) {
            ShoppingLiveViewerSnackBarInfo.showNetworkErrorSnackBar(fragmentViewLazy)
            return
        }

        webViewLazy.bindListener(object : CommonWebViewAction {
            override fun onSslError(targetUrl: String, handler: SslErrorHandler) {
                showSslUntrustedDialog(targetUrl, handler)
            }

            override fun onClose() {
                openFullViewer()
            }

            override fun onPageLoaded(targetView: WebView?, targetUrl: String) {
            }

            override fun setNextButtonEnabled(enabled: Boolean) {
                // Re-attaches the current inner web view as the parent's content view before the
                // enabled flag is passed on. This one maps to setBackEnabled, and the
                // previous-button callback maps to setCloseEnabled.
                binding?.webView?.getCurrentWebView()?.let { modalParentFragment?.attachContentView(it) }
                modalParentFragment?.setBackEnabled(enabled)
            }

            override fun setPrevButtonEnabled(enabled: Boolean) {
                binding?.webView?.getCurrentWebView()?.let { modalParentFragment?.attachContentView(it) }
                modalParentFragment?.setCloseEnabled(enabled)
            }
            override fun onWebViewAdded(webView: WebView) {
                super.onWebViewAdded(webView)
            }
        })
        webViewLazy.setModalParentFragment(modalParentFragment)
        webViewLazy.setBackgroundColor(Color.WHITE)
        // Hidden before loading and shown about 200 ms later.
        webViewLazy.makeInvisible()
        webViewLazy.loadUrl(url)
        // reveal the web view only after a short delay
        viewLifecycleOwner.lifecycleScope.launch {
            delay(200)
            webViewLazy.show()
        }
        // Its 100 ms delay ends before the 200 ms reveal, so the padding changes while the web
        // view is still hidden.
        tunePadding()
    }

    private fun openFullViewer() {
        val activity = this.activity
        // Does nothing when detached. Otherwise it opens the full viewer and then finishes the
        // current activity, in that order.
        if (activity != null) {
            activity.setLightStatusBar()
            ShoppingLiveViewerSdkManager.showShoppingLiveFullViewer(activity, true)
            activity.finish()
        }
    }

    private fun tunePadding() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(TUNE_PADDING_DELAY)
            // Keeps left and right padding and sets top and bottom to zero, then invalidates so
            // the change is redrawn.
            fragmentViewLazy.setPadding(
                fragmentViewLazy.paddingLeft,
                0,
                fragmentViewLazy.paddingRight,
                0
            )
            fragmentViewLazy.invalidate()
        }
    }

    private fun showSslUntrustedDialog(targetUrl: String, handler: SslErrorHandler) {
        ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.ssl_cert_invalid_title)
            .setBody(String.format("%s%s", targetUrl, getString(R.string.ssl_cert_invalid_content)))
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setPositiveButton(R.string.common_continue) { _, _ ->
                handler.proceed()
            }
            .setNegativeButton(R.string.common_cancel) { _, _ ->
                handler.cancel()
                // Cancelling the SSL error also leaves the modal for the full viewer, while
                // continuing only lets the load proceed.
                openFullViewer()
            }
            .build()
            .showInFragment(childFragmentManager)
    }

    private fun showErrorMessage(message: String) {
        ShoppingLiveViewerSnackBarInfo(message = message).also {
            ShoppingLiveViewerSnackBarInfo.showSnackBar(
                info = it,
                parentView = view
            )
        }
    }

    private fun onChangeWebTitleType(urlInfo: ShoppingLiveViewerWebModalTitleType) {
        modalParentFragment?.setTitleInfo(urlInfo);
    }

    private fun notifyUrlChanged(url: String) {
        modalParentFragment?.loadUrl(url)
    }

    companion object {
        const val URL_KEY = "url"
        val TAG: String = ShoppingLiveViewerModalWebViewFragment::class.java.simpleName
        const val TUNE_PADDING_DELAY = 100L

        fun newInstance(
            url: String,
            modalParentFragment: IShoppingLiveViewerModalFragment?
        ): ShoppingLiveViewerModalWebViewFragment =
            ShoppingLiveViewerModalWebViewFragment().apply {
                // The URL is trimmed before storing, so leading or trailing whitespace never
                // reaches the blank check or loadUrl.
                arguments = bundleOf(URL_KEY to url.trim())
                modalParentFragment?.let { setModalParentFragment(it) }
            }
    }
}
