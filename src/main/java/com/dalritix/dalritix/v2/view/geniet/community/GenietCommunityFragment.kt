/*
 * Shows a community web page in a WebView inside the pager and sends its outcomes to the shared
 * activity view model. Once the view is created, an observer watches this fragment's own state. An
 * uninitialized state starts fetching merged data, success posts the community URL, and an error
 * sends the GoHome event. Page scripts reach native code through a bridge named "geniet": one call
 * opens a link in another activity, the other goes home at once. Back handling defers to the
 * WebView's own history.
 */
package com.dalritix.dalritix.v2.view.geniet.community

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ScreenGenietCommunityBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.view.geniet.GenietPagerAdapter
import com.dalritix.dalritix.v2.view.geniet.GenietWebChromeClient
import com.dalritix.dalritix.v2.view.geniet.GenietWebViewClient
import com.dalritix.dalritix.v2.view.geniet.main.FragmentBackButton
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivityEvent
import com.dalritix.dalritix.v2.view.geniet.main.GenietViewModel
import com.dalritix.dalritix.v2.view.geniet.main.OnGenietWebViewLoadListener
import com.dalritix.util.common.UrlUtils

class GenietCommunityFragment : BindWebFragment<ScreenGenietCommunityBinding>(), FragmentBackButton, OnGenietWebViewLoadListener {

    companion object {
        fun newInstance(args: Bundle? = null): GenietCommunityFragment {
            val fragment = GenietCommunityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires; any result, including cancel, sends the activity home.
     */
    private val startMergeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
        }
    private val activityViewModel: GenietViewModel by activityViewModels()

    private val viewModel: GenietCommunityViewModel by viewModels()

    override val fragmentType: GenietPagerAdapter.GenietFragmentType = GenietPagerAdapter.GenietFragmentType.COMMUNITY

    override var isOverrideBackButton: Boolean = false

    override val layoutId: Int get() = R.layout.screen_geniet_community

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()

    }

    override fun setWebView(): CommonWebView {
        return binding.wvGenietCommunity
    }

    /**
     * Yields no chrome client when the fragment has no context; otherwise each URL the client
     * reports through its action listener is passed to postUrl.
     */
    override fun setWebChromeClient(): BaseWebChromeClient? {

        return context?.let {
            GenietWebChromeClient(it, this).apply {
                setWebViewActionListener {
                    postUrl(it)
                }
            }
        }
    }


    override fun initWebView() {
        // Without a context, no web view client is set and the activity is sent home, but the
        // chrome client, bridge and settings below are still applied.
        context?.let {
            webView.webViewClient = GenietWebViewClient(it)
        } ?: run {
            activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
        }

        webView.webChromeClient = webChromeClient
        // Page JavaScript sees this bridge as the global "geniet"; it receives the two private
        // methods below as function references.
        webView.addJavascriptInterface(
            GenietCommunityBridge(
                ::mergeToGeniet,
                ::destroyAction),
            "geniet"
        )
        val webSettings: WebSettings = webView.settings

        webSettings.run {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            defaultTextEncodingName = "UTF-8"
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    override fun getPostData(): ByteArray {
        return viewModel.webPostParams
    }

    override fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    override fun goBack() {
        webView.goBack()
    }

    /**
     * For "write" nothing is loaded and for "more" the best-list URL is posted. Matching is exact
     * and case-sensitive, so "MORE" or any other string goes to getCommunityBestDetailUrl.
     */
    override fun loadWebPage(type: String) {
        when (CommunityWebActionType.toWebActionType(type)) {
            CommunityWebActionType.WRITE -> null
            CommunityWebActionType.MORE -> UrlUtils.communityBestUrl
            else -> UrlUtils.getCommunityBestDetailUrl(type)
        }?.let {
            postUrl(it)
        }

    }

    enum class CommunityWebActionType {
        MORE,
        WRITE;

        /**
         * invoke and toString both give the lowercase name, so WRITE() is "write".
         */
        operator fun invoke() = toString()

        override fun toString(): String {
            return name.lowercase()
        }

        companion object {
            /**
             * Returns null when no constant's lowercase name equals type.
             */
            fun toWebActionType(type: String): CommunityWebActionType? {
                return values().find { it.invoke() == type }
            }
        }
    }

    private fun initObserver() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and added again
        // each time onViewCreated runs.
        viewModel.genietCommunityState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is GenietCommunityState.UnInitialized -> {
                    viewModel.getMergedData()
                }
                is GenietCommunityState.SuccessGetMergedData -> {
                    postUrl(UrlUtils.GENIET_COMMUNITY_URL)
                }
                is GenietCommunityState.Error -> {
                    activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
                }
            }

        }

    }

    private fun mergeToGeniet(link: String) {
        // The link is opened with ACTION_VIEW through startMergeLauncher, so returning from that
        // activity triggers GoHome.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startMergeLauncher.launch(intent)
    }

    private fun destroyAction() {
        activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
    }

}
