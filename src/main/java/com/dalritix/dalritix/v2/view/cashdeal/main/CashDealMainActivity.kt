/*
 * A deprecated WebView screen for the cash deal home posts the URL from EXTRA_URL into its
 * WebView. From the same intent it may also open CashDealDetailActivity on top of itself, once for
 * a matching dynamic link and once for a landing URL. initView must set url before the
 * dynamic-link check, because that check compares against it.
 */
package com.dalritix.dalritix.v2.view.cashdeal.main

import android.content.Intent
import android.net.Uri
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityCashDealMainBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import com.dalritix.dalritix.v2.view.cashdeal.webview.CashDealWebViewActivity
import com.dalritix.util.common.UrlUtils

@Deprecated("캐시딜 홈화면 액티비티에서 프래그먼트로 변경")
class CashDealMainActivity : CashDealWebViewActivity<ActivityCashDealMainBinding>() {

    override fun setWebView(): CommonWebView = binding.wvCashDealMain

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)
    }

    override fun initView() {
        intent?.let {
            initData(it)
            // Both forwards can fire for one intent, which would start two detail screens.
            initFirebaseDynamicLinks(it)
            initLandingLink(it)
        }
    }

    private fun initData(intent: Intent) {
        url = intent.getStringExtra("EXTRA_URL")
        if (url.isNullOrEmpty()) {
            // finish() does not stop initView, so the dynamic-link and landing forwards still run
            // after it.
            finish()
        }
    }

    private fun initFirebaseDynamicLinks(intent: Intent) {
        val isDynamicLinks = intent.getBooleanExtra("EXTRA_IS_DYNAMIC_LINKS", false)
        if (isDynamicLinks) {
            val dynamicLinks = intent.getStringExtra("EXTRA_DYNAMIC_LINKS_URL")
            // A link is forwarded only when its host equals FIREBASE_DEEP_LINKS_CASH_DEAL and it
            // differs from the home URL, so the home page is not opened again as a detail page.
            if (dynamicLinks != null &&
                url != dynamicLinks &&
                Uri.parse(dynamicLinks).host == UrlUtils.FIREBASE_DEEP_LINKS_CASH_DEAL
            ) {
                startCashDealDetailActivity(dynamicLinks)
            }
        }
    }

    private fun initLandingLink(intent: Intent) {
        val landingUrl = intent.getStringExtra("EXTRA_LANDING_URL")
        if (!landingUrl.isNullOrEmpty()) {
            startCashDealDetailActivity(landingUrl)
        }
    }

    private fun startCashDealDetailActivity(url: String?) {
        val intent = Intent(this, CashDealDetailActivity::class.java)
        // The key EXTRA_URL matches the one CashDealDetailActivity.setUrl reads.
        intent.putExtra("EXTRA_URL", url)
        startActivity(intent)
    }

    override fun initWebView() {
        super.initWebView()
        // The home page is always posted, whereas the detail screen uses GET for its static-page
        // host.
        postUrl(url)
    }

    override val layoutId: Int = R.layout.activity_cash_deal_main
}
