/*
 * Shows a URL in a CommonWebView, with an optional bottom bar of back, forward, refresh and close
 * buttons. onCreate reads the URL from the arguments and onCreateView inflates the binding.
 * onViewCreated then attaches a listener to the web view, loads the URL, wires the buttons and
 * sets the bar's visibility. The web view reports navigation state, SSL errors and close requests
 * through that listener, which toggles the buttons, shows a continue/cancel dialog or closes.
 * Closing reopens the full viewer through the SDK manager and finishes the host activity.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutFragmentWebviewBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getUrlArgument
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLightStatusBar
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog

open class CommonWebViewFragment : Fragment() {

    /**
     * Optional callbacks with empty defaults, invoked when the view is inflated and when the
     * fragment is destroyed.
     */
    interface CommonWebViewFragmentAction {
        fun onViewInflated() {}
        fun onFragmentDestroyed() {}
    }

    private var binding: LayoutFragmentWebviewBinding? = null
    private var url: String? = null
    /**
     * Each view property is resolved from the binding on first access, so the first read must come
     * after onCreateView.
     */
    private val webView: CommonWebView by lazy { requireBinding().webviewBinding.root }
    private val bottomNavigationLayout: View by lazy { requireBinding().bottomNavigationLayout }
    private val prevButton: ImageView by lazy { requireBinding().prevButton }
    private val nextButton: ImageView by lazy { requireBinding().nextButton }
    private val refreshButton: ImageView by lazy { requireBinding().refreshButton }
    private val closeButton: ImageView by lazy { requireBinding().closeButton }
    var action: CommonWebViewFragmentAction? = null

    /**
     * Throws NullPointerException whenever binding is null, that is before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding(): LayoutFragmentWebviewBinding = binding!!

    private fun setupFooterClicks() {
        prevButton.setOnClickListener { webView.goBackOrClose() }
        nextButton.setOnClickListener { webView.goForward() }
        refreshButton.setOnClickListener { webView.reloadWithNetworkCheck() }
        // Every other button delegates to the web view, but close leaves the web view screen
        // entirely.
        closeButton.setOnClickListener { showFullViewerAndFinish() }
    }

    private fun setupBottomNavigation() {
        // The argument stored under this key is true when the bottom navigation should be shown
        val isHideBottomNavigation = arguments?.getBoolean(BOTTOM_NAVIGATION_HIDE_KEY) ?: true
        if (!isHideBottomNavigation) {
            bottomNavigationLayout.hide()
        } else {
            bottomNavigationLayout.show()
            // Both buttons start disabled until the web view's listener enables them.
            setPrevButtonEnabled(false)
            setNextButtonEnabled(false)
        }
    }

    private fun loadUrlWithCallbacks() {
        // A null or blank URL attaches no listener and loads nothing, leaving the web view empty.
        if (!url.isNullOrBlank()) {
            ShoppingLiveViewerSnackBarInfo.showNetworkErrorSnackBar(requireBinding().root)
            // The listener is attached before loadUrl, so callbacks from the first load reach the
            // buttons and the dialog.
            webView.attachListener(object : CommonWebViewAction {
                override fun onPageLoaded(view: WebView?, url: String) {}
                override fun setPrevButtonEnabled(status: Boolean) {
                    this@CommonWebViewFragment.setPrevButtonEnabled(status)
                }

                override fun onSslError(url: String, handler: SslErrorHandler) {
                    showSslUntrustedDialog(url, handler)
                }

                override fun setNextButtonEnabled(status: Boolean) {
                    this@CommonWebViewFragment.setNextButtonEnabled(status)
                }

                override fun onClose() {
                    closeWebView()
                }
            })
            // url is a mutable property, so the blank check does not smart-cast it and !! is
            // required.
            webView.loadUrl(url!!)
        }
    }

    private fun showFullViewerAndFinish() {
        // This does nothing once the fragment is detached, because activity is then null.
        activity?.apply {
            setLightStatusBar()
            ShoppingLiveViewerSdkManager.showShoppingLiveFullViewer(this, true)
            finish()
        }
    }

    private fun closeWebView() {
        showFullViewerAndFinish()
    }

    fun handleBackPressed(): Boolean {
        // Returns true only when the web view consumed the press, which makes the activity skip
        // its default back handling.
        if (webView.handleBackPressed()) {
            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URL is read once; the public loadUrl later loads straight into the web view without
        // updating this field.
        url = getUrlArgument()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutFragmentWebviewBinding.inflate(inflater, container, false)
        // The callback fires after binding is set but before onViewCreated's setup has run.
        action?.onViewInflated()

        return requireBinding().root
    }

    override fun onDestroy() {
        action?.onFragmentDestroyed()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing the binding drops this fragment's reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All three steps read the binding-backed properties, so they cannot run earlier than this
        // point.
        loadUrlWithCallbacks()
        setupFooterClicks()
        setupBottomNavigation()
    }

    private fun showSslUntrustedDialog(url: String, handler: SslErrorHandler) {
        // The body is the URL followed by the warning text. Continue lets the load proceed, while
        // cancel aborts it and leaves through showFullViewerAndFinish. The dialog is shown with
        // the child fragment manager.
        ShoppingLiveCommonDialog.Builder()
            .setTitle(R.string.ssl_cert_invalid_title)
            .setBody(String.format("%s%s", url, getString(R.string.ssl_cert_invalid_content)))
            .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.DOUBLE)
            .setPositiveButton(R.string.common_continue) { _, _ ->
                handler.proceed()
            }
            .setNegativeButton(R.string.common_cancel) { _, _ ->
                handler.cancel()
                showFullViewerAndFinish()
            }
            .build().apply {
                showInFragment(this@CommonWebViewFragment.childFragmentManager)
            }
    }

    private fun setPrevButtonEnabled(status: Boolean) {
        prevButton.isEnabled = status
    }

    private fun setNextButtonEnabled(status: Boolean) {
        nextButton.isEnabled = status
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    companion object {
        private val TAG = CommonWebViewFragment::class.java.simpleName
        const val URL_KEY = "url"
        const val BOTTOM_NAVIGATION_HIDE_KEY = "isBottomNavigationHide"

        /**
         * The flag is stored under the hide key, but setupBottomNavigation treats true as show.
         * The URL is trimmed here, so " a " becomes "a".
         */
        fun newInstance(url: String, isBottomNavigationShow: Boolean = true) = CommonWebViewFragment().also {
            val bundle = Bundle()
            bundle.putString(URL_KEY, url.trim())
            bundle.putBoolean(BOTTOM_NAVIGATION_HIDE_KEY, isBottomNavigationShow)
            it.arguments = bundle
        }

        /**
         * The URL is stored untrimmed and without the bottom-bar flag, so the bar ends up hidden.
         * The action lives in a field rather than the arguments, so a fragment recreated from
         * saved state has no action.
         */
        fun newInstance(url: String, fragmentAction: CommonWebViewFragmentAction?) = CommonWebViewFragment().also {
            it.action = fragmentAction
            val bundle = Bundle()
            bundle.putString(URL_KEY, url)
            it.arguments = bundle
        }

        /**
         * Returns the class's simple name, which the activity uses to look the fragment up.
         */
        fun fragmentTag(): String = TAG
    }

}
