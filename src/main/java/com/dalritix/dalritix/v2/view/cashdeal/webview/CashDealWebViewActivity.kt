/*
 * Base activity for cash-deal web screens that sets up the WebView with zoom, a client that can
 * show a payment dialog or finish the activity, and the script bridge. The bridge's back flag is
 * written into isBackPressedEnable, which onBackPressed reads to choose between native back and
 * handing the press to the page script. Cart counts pushed by the page are rebroadcast inside the
 * app package.
 */
package com.dalritix.dalritix.v2.view.cashdeal.webview

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

abstract class CashDealWebViewActivity<B : ViewDataBinding> : BindWebActivity<B>(),
    StatusBarLayout, HandleEdgeToEdgeWithColor {

    protected var isClearHistory: Boolean = false
    protected var isPageFinished: Boolean = false
    /**
     * Starts true so back works normally until a page asks otherwise through the bridge.
     */
    protected var isBackPressedEnable: Boolean = true
    protected var url: String? = null

    override val applyLegacySystemBarStyle = ::initStatusBarLayout
    override val statusBarColorResId = R.color.white
    override val isStatusBarLight = true

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        if (isBackPressedEnable) {
            super.onBackPressed()
        } else {
            // The flag is reset before calling the page, so only one press is diverted. For
            // example, after the page sends true, the first press runs
            // navigationNativeControllerBackEvent and the second goes back natively unless the
            // page disables it again.
            isBackPressedEnable = true
            invokeJavaScript(js = "navigationNativeControllerBackEvent();")
        }
    }

    override fun initWebView() {
        webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            defaultTextEncodingName = "UTF-8"
        }
        webView.apply {
            // The client is given method references, so payment prompts and finishing run through
            // this activity.
            webViewClient =
                CashDealWebViewClient(showPaymentDialog = ::showPaymentDialog, finishDetailActivity = ::finish)
            webChromeClient = this@CashDealWebViewActivity.webChromeClient
            // Pages reach the bridge as window.__DALRITIX_APP__ and can toggle native back and
            // push the cart count.
            addJavascriptInterface(
                CashDealBridge(
                    { this@CashDealWebViewActivity.isBackPressedEnable = it },
                    { sendBroadcastCashDealCartBadgeUpdate(it) }
                ),
                "__DALRITIX_APP__"
            )
        }
    }

    private fun showPaymentDialog(isShow: Boolean) {
        // Only true shows the dialog, and false does nothing, not even dismissing one already
        // shown.
        if (isShow) {
            DialogUtils.showDialog(
                supportFragmentManager,
                DalriTixApp.string(R.string.cash_deal_isp_download_description),
                DalriTixApp.string(R.string.cash_deal_isp_payment_cancel),
                DalriTixApp.string(R.string.cash_deal_isp_payment_download),
                object : CommonDialog.TwoButtonClickListener {
                    override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                        // The negative button only dismisses, while the positive one loads the ISP
                        // download page in this same WebView before dismissing.
                        if (isNegative) {
                            dialog.dismiss()
                        } else {
                            webView.loadUrl("https://mobile.vpay.co.kr/jsp/MISP/andown.jsp")
                            dialog.dismiss()
                        }
                    }
                },
                "requestIspDownloadDialog"
            )
        }
    }

    /**
     * 장바구니 캐시딜 뱃지를 업데이트하기 위해 브로드캐스트를 날린다.
     */
    private fun sendBroadcastCashDealCartBadgeUpdate(cartBadgeCount: Int) {
        Intent("com.dalritix.dalritix.ACTION_CASH_DEAL_CART_BADGE_UPDATE").apply {
            // Setting the package limits delivery to receivers inside this app.
            setPackage(packageName)
            // Receivers read the count under this extra key.
            putExtra("CASH_DEAL_CART_BADGE_COUNT", cartBadgeCount)
        }.also {
            sendBroadcast(it)
        }
    }
}
