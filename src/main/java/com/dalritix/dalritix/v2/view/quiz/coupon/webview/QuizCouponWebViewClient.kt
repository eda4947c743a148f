package com.dalritix.dalritix.v2.view.quiz.coupon.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView

import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.quiz.coupon.detail.QuizCouponDetailActivity

class QuizCouponWebViewClient(
        private val pageStarted: (() -> Unit)? = null,
        private val pageFinished: (() -> Unit)? = null,
        private val moveQuizList: (() -> Unit)? = null,
) : BaseWebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)
        pageStarted?.invoke()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished?.invoke()
    }

    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.i("quiz coupon = $url")
        // 앱스킴, openweb 에 들어온 URL은 웹뷰로 띄운다.
        if (url.startsWith("cwapp://")) {
            val uri = Uri.parse(url)
            if (uri.queryParameterNames.contains("openweb")) {
                // A context that is not an Activity becomes null here, so no screen is started.
                val context = (view.context as? Activity)
                startWebViewActivity(context, uri.getQueryParameter("openweb"))
                return true
            }
            if (uri.queryParameterNames.contains("applink")) {
                when(uri.getQueryParameter("applink")) {
                    "moveQuiz" -> {
                        moveQuizList?.invoke()
                        // Returns true even when no callback was supplied, so the link is consumed
                        // without action.
                        return true
                    }
                    else -> {}
                }
            }
        }
        return super.handleUrl(view, url)
    }

    private fun startWebViewActivity(context: Context?, url: String?) {
        if (url.isNullOrEmpty() || context == null) {
            return
        }

        val intent = Intent(context, QuizCouponDetailActivity::class.java).apply {
            putExtra("EXTRA_URL", url)
        }
        context.startActivity(intent)
    }
}
