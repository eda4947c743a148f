/*
 * A WebView screen shows one cash deal detail page, using hooks from CashDealWebViewActivity. In
 * initView the page URL is read from the EXTRA_URL extra, an entry analytics event may be sent,
 * and the screen finishes when no URL was given. In initWebView the shared url is loaded with GET
 * for the static-page host and posted for any other host. A launch flag also makes the screen
 * report RESULT_OK to its caller.
 */
package com.dalritix.dalritix.v2.view.cashdeal.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityCashDealDetailBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.cashdeal.webview.CashDealWebViewActivity
import com.dalritix.util.common.UrlUtils

class CashDealDetailActivity : CashDealWebViewActivity<ActivityCashDealDetailBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RESULT_OK is set only when the caller passes this flag as true; otherwise no result is
        // set here.
        if (intent.getBooleanExtra(EXTRA_MUST_LOAD_URL_CASH_DEAL_MAIN, false))
            setResult(Activity.RESULT_OK)
    }

    override fun setWebView(): CommonWebView = binding.wvCashDealDetail

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)
    }

    override fun initView() {
        intent?.let {
            initData(it)
        }
    }

    private fun initData(intent: Intent) {
        setUrl(intent)
        // The event is sent before the empty-URL check, so it is logged even when the screen then
        // finishes.
        sendCashDealEvent(intent)
        if (url.isNullOrEmpty()) {
            finish()
        }
    }

    private fun sendCashDealEvent(intent: Intent) {
        // The default of -1 for missing extras fails both page-index checks, so no event name is
        // chosen.
        val extraEntryPath = intent.getIntExtra(EXTRA_ENTRY_PATH, -1)
        val extraEnteredPageIndex = intent.getIntExtra(EXTRA_ENTERED_PAGE_INDEX, -1)

        var cashDealEvent = ""
        // For example, entry path 1 with page index 2 gives cashdeal_general_defaultkeyword_search
        // with traffic source moneyquiz. Page index 3 picks an event name but an empty source, so
        // nothing is sent.
        if (extraEnteredPageIndex >= 0 && extraEntryPath == 0) {
            cashDealEvent = "cashdeal_searchscreen_general_enter"
        } else if (extraEnteredPageIndex >= 0 && extraEntryPath == 1) {
            cashDealEvent = "cashdeal_general_defaultkeyword_search"
        }

        val trafficSource: String = when (extraEnteredPageIndex) {
            0 -> "cashdeal"
            1 -> "cashreview"
            2 -> "moneyquiz"
            else -> ""
        }

        if (cashDealEvent.isNotEmpty() && trafficSource.isNotEmpty()) {
            FirebaseEventUtils.event(
                "cashdeal_event",
                FirebaseEventUtils.createParams(
                    cashDealEvent,
                    "traffic_source" to trafficSource
                )
            )
        }
    }

    private fun setUrl(intent: Intent) {
        url = intent.getStringExtra("EXTRA_URL")
    }

    override fun initWebView() {
        super.initWebView()
        // Any Throwable from parsing or loading, including a null url, is caught and dropped, and
        // no page is requested.
        try {
            // Static pages are loaded with GET, everything else is posted.
            if (Uri.parse(url).host == UrlUtils.CASH_DEAL_STATIC_PAGE_HOST) {
                loadUrl(url)
            } else {
                postUrl(url)
            }
        } catch (e: Throwable) {
        }
    }

    override val layoutId: Int = R.layout.activity_cash_deal_detail

    companion object {
        const val EXTRA_ENTRY_PATH = "EXTRA_ENTRY_PATH"
        const val EXTRA_ENTERED_PAGE_INDEX = "EXTRA_ENTERED_PAGE_INDEX"
        const val EXTRA_MUST_LOAD_URL_CASH_DEAL_MAIN = "EXTRA_MUST_LOAD_URL_CASH_DEAL_MAIN"
    }
}
