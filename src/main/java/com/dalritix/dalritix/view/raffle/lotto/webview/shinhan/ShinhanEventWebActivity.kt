/*
 * Shows the Shinhan stock event page in a WebView and reads the item id from the launch intent.
 * The id is appended to the event URL as prizeId. The page's script gets a ShinhanEventBridge
 * whose callback ends the activity. When the page reports a winning result, the activity returns
 * it to its caller as RESULT_OK with the info in an extra, then finishes. itemId is set in
 * initView, so if initWebView built the URL before that, prizeId would be empty.
 */
package com.dalritix.dalritix.view.raffle.lotto.webview.shinhan

import android.app.Activity
import android.content.Intent

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.ActivityShinhanEventWebBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanWinningInfo
import com.dalritix.dalritix.view.raffle.lotto.detail.LottoDetailActivity
import com.dalritix.util.common.UrlUtils

class ShinhanEventWebActivity : BindWebActivity<ActivityShinhanEventWebBinding>() {
    companion object {
        const val EXTRA_ITEM_ID = "EXTRA_ITEM_ID"
    }

    /**
     * This is empty when the extra is missing, which gives a URL ending in "?prizeId=" with no
     * value.
     */
    private var itemId: String = ""

    override fun initView() {
        initData()
    }

    private fun initData() {
        itemId = intent.getStringExtra(EXTRA_ITEM_ID) ?: ""
    }

    override val layoutId: Int = R.layout.activity_shinhan_event_web

    override fun setWebView(): CommonWebView {
        return binding.wvShinhanEvent
    }

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)
    }

    override fun initWebView() {
        webView.run {
            settings.apply {
                setSupportZoom(true)  // 줌기능 적용
                // Pinch zoom stays on while the on-screen zoom buttons are hidden.
                builtInZoomControls = true
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
            }
            webViewClient = BaseWebViewClient()
            webChromeClient = getWebChromeClient()
            // Page script reaches webViewSendWinningResponse through the global object
            // __DALRITIX_APP__, so this name must match the one the page uses.
            addJavascriptInterface(
                ShinhanEventBridge() {
                    showShinhanLottoDialog(it)
                },
                "__DALRITIX_APP__"
            )
            // The URL is handed to postUrl with only the prizeId query parameter added to the base
            // URL.
            postUrl(UrlUtils.SHINHAN_STOCK_EVENT_URL + "?prizeId=" + itemId)
        }
    }

    /**
     * Shinhan Web Bridge를 통해 받은 당첨확인 결과를 호출한 화면에 결과로 돌려주고 종료한다.
     */
    private fun showShinhanLottoDialog(shinhanWinningInfo: ShinhanWinningInfo) {
        // The result only reaches a caller that started this activity for a result. The extra key
        // is the one defined by LottoDetailActivity.
        val intent = Intent()
        intent.putExtra(LottoDetailActivity.EXTRA_RETURN_SHINHAN_WINNING_INFO, shinhanWinningInfo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
