/*
 * Web screen for a quiz coupon detail page built on QuizCouponWebViewActivity, taking its address
 * from the "EXTRA_URL" extra. initView copies the extra into the inherited url and finishes the
 * screen if it is null or empty. initWebView lets the parent configure the view first and then
 * posts that url.
 */
package com.dalritix.dalritix.v2.view.quiz.coupon.detail

import android.content.Intent
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityQuizCouponDetailBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.view.quiz.coupon.webview.QuizCouponWebViewActivity

class QuizCouponDetailActivity : QuizCouponWebViewActivity<ActivityQuizCouponDetailBinding>() {
    override fun setWebView(): CommonWebView = binding.wvQuizCoupon
    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)
    }
    override val layoutId = R.layout.activity_quiz_coupon_detail

    override fun initView() {
        intent?.let { initData(it) }
    }

    private fun initData(intent: Intent) {
        setUrl(intent)
        // A missing or empty address ends the activity, since there is no page to show.
        if (url.isNullOrEmpty()) finish()
    }

    private fun setUrl(intent: Intent) {
        url = intent.getStringExtra("EXTRA_URL")
    }

    override fun initWebView() {
        super.initWebView()
        postUrl(url)
    }

    /**
     * A no-op, so anything the parent triggers through moveQuizList does nothing on this screen.
     */
    override var moveQuizList: () -> Unit = {}

}
