package com.dalritix.dalritix.v2.view.point.history.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.extension.toHashMap
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.fairy.cashback.history.FairyHistoryActivity
import com.dalritix.dalritix.v2.view.point.history.PointHistoryActivity
import com.dalritix.dalritix.view.main.coupon.CouponActivity

class PointHistoryWebViewClient: BaseWebViewClient() {
    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("point_history_overrideUrlLoading = $url")

        val context = view.context
        val uri = Uri.parse(url)
        val map = uri.toHashMap()

        // App links are handled here; anything else falls back to the base client
        val result = if(url.startsWith("cwapp://")) {
            // Branches are tried in order, so an applink of couponBox or fairyCash wins over any
            // openweb value. An empty openweb counts as absent.
            when {
                map["applink"] == "couponBox" -> moveToCoupon(context)
                map["applink"] == "fairyCash" -> moveToFairyHistory(context)
                // openweb opens another PointHistoryActivity with the given address as its
                // EXTRA_URL, stacking a new web screen on top of this one.
                !map["openweb"].isNullOrEmpty() -> startWebActivity(context, map["openweb"]!!)
                else -> null
            }
        } else null

        return result ?: super.handleUrl(view, url)
    }

    private fun moveToCoupon(context: Context?): Boolean {
        if(context != null) {
            val intent = Intent(context, CouponActivity::class.java)
            intent.putExtra("MAIN_START_POSITION", 5)
            context.startActivity(intent)
        }
        // Returns true whether or not context was null, reporting the link as consumed even when
        // nothing was started.
        return true
    }

    private fun moveToFairyHistory(context: Context?): Boolean {
        if(context != null) {
            val intent = Intent(context, FairyHistoryActivity::class.java)
            context.startActivity(intent)
        }
        return true
    }

    private fun startWebActivity(context: Context?, url: String): Boolean {
        if(context != null) {
            val intent = Intent(context, PointHistoryActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            context.startActivity(intent)
        }
        return true
    }

}
