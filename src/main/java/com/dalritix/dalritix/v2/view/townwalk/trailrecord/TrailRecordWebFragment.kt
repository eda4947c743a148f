/*
 * Shows the trail record web page in a WebView and loads its URL the first time the fragment
 * becomes menu-visible with no page loaded. The page's scripts call a bridge that opens a daily
 * record bottom sheet or a month picker in the child fragment manager. The month that is picked
 * comes back through onPickMonth and is sent to the page.
 */
package com.dalritix.dalritix.v2.view.townwalk.trailrecord

import android.content.Context
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentTrailRecordWebBinding
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkWebViewClient
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkWebViewFragment
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeImpl
import com.dalritix.dalritix.v2.view.townwalk.main.actions.AppBarTitle
import com.dalritix.util.common.UrlUtils

class TrailRecordWebFragment : TownWalkWebViewFragment<FragmentTrailRecordWebBinding>(), OnPickMonthListener,
    AppBarTitle {

    companion object {
        fun newInstance(): TrailRecordWebFragment = TrailRecordWebFragment()
    }

    override var latestAppBarTitle: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The title is read here because the string resource needs a Context, and it is ready
        // before any view is built.
        latestAppBarTitle = context.getString(R.string.trail_record_app_bar_title)
    }

    override val layoutId: Int
        get() = R.layout.fragment_trail_record_web

    override fun initView() {}

    override fun initWebView() {
        webView.apply {
            webViewClient = TownWalkWebViewClient()
            webChromeClient = this@TrailRecordWebFragment.webChromeClient
            // Page scripts reach the bridge under this name. townWalkBridge is set up when the
            // fragment is constructed, so it already exists at this point.
            addJavascriptInterface(townWalkBridge, "__DALRITIX_APP__")
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Checking for a null url means the page loads only once. Later visibility changes keep
        // the current page and do not reload it.
        if (menuVisible && binding.webView.url == null) {
            postUrl(UrlUtils.TOWN_WALK_TRAIL_RECORD_URL)
        }
    }

    // 브릿지 이벤트 대응
    private val townWalkBridge = TownWalkBridgeImpl(
        showDailyRecordBottomSheet = { title, day ->
            showDailyRecordBottomSheet(title, day, childFragmentManager)
        },
        showMonthPickerDialog = { year, month ->
            showMonthPickerDialog(year, month, childFragmentManager)
        }
    )

    /**
     * This is the OnPickMonthListener callback. It passes the year and month chosen in the month
     * picker back to the web page.
     */
    override fun onPickMonth(year: Int, month: Int) {
        sendSelectedMonthToWebView(year, month)
    }
}
