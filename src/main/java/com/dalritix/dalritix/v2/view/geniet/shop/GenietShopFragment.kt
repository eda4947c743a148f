/*
 * Hosts a shop page in a web view inside the Geniet pager and lets page script call native code
 * through a JavaScript bridge named "geniet". When the fragment is attached, initWebView sets
 * zoom, encoding and cache options, installs the chrome and web view clients, registers the
 * bridge, then loads the shop URL by POST. Bridge callbacks either set back-button flags on this
 * fragment and on GenietActivity, or launch coroutines on the view lifecycle scope to send the
 * activity home or open an outside link. Back navigation goes through the web view's own history.
 */
package com.dalritix.dalritix.v2.view.geniet.shop

import android.content.Context
import android.webkit.WebSettings
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentGenietWebviewBinding
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.view.geniet.GenietPagerAdapter
import com.dalritix.dalritix.v2.view.geniet.GenietWebViewClient
import com.dalritix.dalritix.v2.view.geniet.main.FragmentBackButton
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivity
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivityEvent
import com.dalritix.dalritix.v2.view.geniet.main.GenietViewModel
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.launch

class GenietShopFragment : BindWebFragment<FragmentGenietWebviewBinding>(), FragmentBackButton {

    companion object {
        const val SHOPPING = "shopping"

        fun newInstance() = GenietShopFragment()
    }

    override val fragmentType: GenietPagerAdapter.GenietFragmentType = GenietPagerAdapter.GenietFragmentType.SHOP

    override fun setWebChromeClient(): BaseWebChromeClient? {
        // Returns null while the fragment has no context, so no chrome client is built before
        // attachment.
        return context?.let {
            BaseWebChromeClient(it, this)
        }
    }

    override fun setWebView(): CommonWebView = binding.wvGeniet

    private val viewModel: GenietShopViewModel by viewModels()

    private val activityViewModel: GenietViewModel by activityViewModels()

    /**
     * Starts false and changes only when page script calls overrideBackButton through the bridge.
     */
    override var isOverrideBackButton: Boolean = false

    override fun initWebView() {
        // Guards against running after the fragment is detached, when webView and context may not
        // be usable.
        if (isAdded) {
            webView.apply {
                webChromeClient = this@GenietShopFragment.webChromeClient

                settings.apply {
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                    defaultTextEncodingName = "UTF-8"
                    cacheMode = WebSettings.LOAD_DEFAULT
                }

                webViewClient = GenietWebViewClient(context)

                // Registered before loadGenietShopUrl because a JavaScript interface only becomes
                // visible to pages loaded after it is added.
                addJavascriptInterface(
                    GenietShopBridge(
                        this@GenietShopFragment::destoryView,
                        this@GenietShopFragment::ignoreBackButton,
                        this@GenietShopFragment::overrideBackButton,
                        this@GenietShopFragment::goToMergeGeniet
                    ),
                    "geniet"
                )
                loadGenietShopUrl()
            }
        }
    }

    /**
     * The POST body bytes come entirely from GenietShopViewModel.
     */
    override fun getPostData(): ByteArray = viewModel.getWebPostParams()

    override fun goBack() {
        webView.goBack()
    }

    override fun canGoBack(): Boolean = webView.canGoBack()

    private fun loadGenietShopUrl() {
        if (isAdded) {
            // SHOPPING is appended directly to the base URL, with no separator added here.
            val url = UrlUtils.GENIET_WEBVIEW_URL + SHOPPING

            postUrl(url)
        }
    }

    internal fun destoryView() {
        // Runs in the view lifecycle scope, so the GoHome event is cancelled if the view is
        // destroyed first.
        viewLifeCycleScope.launch {
            activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
        }
    }

    internal fun ignoreBackButton(isIgnore: Boolean) {
        (activity as? GenietActivity)?.isIgnoreBackPressed = isIgnore
    }

    internal fun overrideBackButton(isOverride: Boolean, source: String, param: String) {
        // Only the flag is stored; source and param do not change what this method does.
        isOverrideBackButton = isOverride
    }

    internal fun goToMergeGeniet() {
        viewLifeCycleScope.launch {
            context?.let { ctx ->
                val myInvCod: String = SSP.getString("CODE","")!!
                OutLink.start(ctx, UrlUtils.getGenietDownloadLinkWithCode(myInvCod))
            }
        }
    }

    override fun initView() {
    }

    override val layoutId: Int get() = R.layout.fragment_geniet_webview
}
