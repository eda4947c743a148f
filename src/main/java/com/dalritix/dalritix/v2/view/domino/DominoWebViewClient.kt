package com.dalritix.dalritix.v2.view.domino

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog
import java.io.Serializable

class DominoWebViewClient : BaseWebViewClient() {

    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("DominoWebViewClient handleUrl = $url")

        if (url.startsWith("cwapp://")) {
            val uri = Uri.parse(url)
            val queryParameterNames: Set<String> = uri.queryParameterNames
            if (queryParameterNames.contains("openweb")) {
                val openWebUrl = uri.getQueryParameter("openweb")
                // Null when the parameter is missing, true only for the exact text true, and false
                // for any other value.
                val handleBackOnWeb = uri.getQueryParameter("handleBackOnWeb")?.equals("true")
                if (queryParameterNames.contains("ad")) {
                    val ad = uri.getQueryParameter("ad")
                    // There is no else branch, so an ad value other than HOME or STOCK_DETAIL
                    // launches nothing but still counts as handled.
                    when (ad) {
                        "HOME" -> {
                            if (view.context is Activity) {
                                (view.context as Activity).let {
                                    val intent = Intent(it, DominoMainActivity::class.java)
                                    // The cast selects the Serializable overload of putExtra, so a
                                    // null flag can still be stored.
                                    intent.putExtra(
                                        "EXTRA_IS_HANDLE_BACK_ON_WEB",
                                        handleBackOnWeb as Serializable?
                                    )
                                    intent.putExtra(
                                        "EXTRA_IS_SEND_DOMINO_OPEN_EVENT",
                                        false
                                    )
                                    it.startActivity(intent)
                                }
                            }
                        }
                        "STOCK_DETAIL" -> {
                            if (view.context is Activity) {
                                (view.context as Activity).let {
                                    val intent = Intent(it, DominoStockDetailActivity::class.java)
                                    intent.putExtra("EXTRA_URL", openWebUrl)
                                    intent.putExtra(
                                        "EXTRA_IS_HANDLE_BACK_ON_WEB",
                                        handleBackOnWeb as Serializable?
                                    )
                                    intent.putExtra(
                                        "EXTRA_IS_SEND_DOMINO_OPEN_EVENT",
                                        false
                                    )
                                    it.startActivity(intent)
                                }
                            }
                        }
                    }

                } else {
                    if (view.context is Activity) {
                        (view.context as Activity).let {
                            val intent = Intent(it, DominoDetailActivity::class.java)
                            intent.putExtra("EXTRA_URL", openWebUrl)
                            intent.putExtra(
                                "EXTRA_IS_HANDLE_BACK_ON_WEB",
                                handleBackOnWeb as Serializable?
                            )
                            intent.putExtra(
                                "EXTRA_IS_SEND_DOMINO_OPEN_EVENT",
                                false
                            )
                            it.startActivity(intent)
                        }
                    }
                }
                return true
            }
        }
        return super.handleUrl(view, url)
    }
}
