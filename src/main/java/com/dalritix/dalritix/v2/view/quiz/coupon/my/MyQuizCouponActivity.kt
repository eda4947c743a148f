/*
 * Shows a coupon page in a web view. On creation it clears the stored badge flag, reads the page
 * URL from the launching intent and closes when there is none. After the base web view setup it
 * passes that URL to postUrl. When the page's client sees the "moveQuiz" app link, it calls
 * moveQuizList, which reopens the deal screen and asks for the quiz tab.
 */
package com.dalritix.dalritix.v2.view.quiz.coupon.my

import android.content.Intent
import android.os.Bundle

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityMyQuizCouponBinding
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.view.quiz.coupon.webview.QuizCouponWebViewActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.preference.SSP

class MyQuizCouponActivity : QuizCouponWebViewActivity<ActivityMyQuizCouponBinding>() {

    /**
     * Bound to the private function below; the parent class passes this value into
     * QuizCouponWebViewClient.
     */
    override var moveQuizList: () -> Unit = this::moveQuizList

    override val layoutId: Int = R.layout.activity_my_quiz_coupon

    override fun setWebView(): CommonWebView = binding.wvMyQuizCoupon

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this, BaseWebChromeClient.FileChooserMimeType.IMAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resetMyCouponBadge()
    }

    override fun initView() {
        intent?.let { initData(it) }
    }

    /**
     * A missing or empty EXTRA_URL only schedules finish(); url is still assigned and left null or
     * empty.
     */
    private fun initData(intent:Intent) = with(intent) {
        url = getStringExtra("EXTRA_URL")
        if (url.isNullOrEmpty()) {
            // 기프티콘 링크가 없으면 상세화면으로 동작 하지 않음.
            finish()
        }
    }

    override fun initWebView() {
        super.initWebView()

        // Runs after the parent's setup, so the page loads with the coupon client already
        // attached.
        postUrl(url)
    }

    private fun resetMyCouponBadge() {
        SSP.edit().putBoolean("MY_QUIZ_COUPON_BADGE", false).apply()
    }

    private fun moveQuizList() {
        // With CLEAR_TOP, if the deal screen is already in the task, the screens above it,
        // including this one, are removed.
        Intent(this, CpqAndCashDealActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            putExtra("EXTRA_OPEN_QUIZ_TAB", true);
        }.let {
            startActivity(it)
        }
    }
}
