/*
 * Renders one pager page, chosen by the position passed into newInstance. initView reads that
 * position into type, and initWebView branches on it. Because of this, initWebView relies on
 * initView having run first. Position 0 loads a local asset page into a zoomable web view, and
 * that page's swipe callback is forwarded to the TabLayout set by the host activity. Every other
 * position hides the web content path and shows a grey text label numbered from one.
 */
package com.dalritix.dalritix.v2.view.sample

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.FragmentSampleV2Binding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.component.tab.TabLayout

class SampleFragment : BindWebFragment<FragmentSampleV2Binding>() {

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"

        /**
         * The position is stored in the arguments bundle rather than a field, so it is still there
         * when the framework recreates the fragment.
         */
        fun newInstance(position: Int) = SampleFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TYPE, position)
            }
        }
    }

    // null until set
    var tabLayout: TabLayout? = null

    // tab position
    var type: Int = 0

    override val layoutId: Int = R.layout.fragment_sample_v2

    override fun setWebView(): CommonWebView = binding.wvSample

    override fun setWebChromeClient(): BaseWebChromeClient? {
        // Returns null while the fragment has no context, so no chrome client is created.
        return context?.let { BaseWebChromeClient(it, this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        // extract fragment argument
        type = arguments?.getInt(ARG_TYPE, 0) ?: 0
    }

    override fun initWebView() {
        if (type == 0) {
            // hide tvSample and use webview
            binding.tvSample.gone()

            val webView = this.webView
            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            webView.settings.apply {
                builtInZoomControls = true
                setSupportZoom(true)
                displayZoomControls = false
            }

            webView.webViewClient = BaseWebViewClient()

            webView.webChromeClient = webChromeClient

            // local swiper test html from assets
            webView.loadUrl("file:///android_asset/swiper_sample.html")

            // the page toggles whether the parent pager may swipe
            webView.setPagerSwipe {
                // While tabLayout is still null, the page's swipe toggle is dropped.
                tabLayout?.setPagerSwipe(it)
            }
        } else {
            binding.tvSample.visible()

            // Labels count from one, so type 1 shows "2번".
            binding.tvSample.text = "${type + 1}번"
            binding.tvSample.background = ContextCompat.getDrawable(
                binding.tvSample.context, R.color.c_999999
            )
        }
    }
}
