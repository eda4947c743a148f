/*
 * Base class for coupon web screens. It holds the URL and page flags that subclasses fill in, and
 * it draws a white status bar with light styling. It attaches a QuizCouponWebViewClient, built
 * from the subclass's moveQuizList, and the inherited chrome client. The back key only goes to the
 * page script when a subclass has cleared isBackPressedEnable.
 */
package com.dalritix.dalritix.v2.view.quiz.coupon.webview

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

abstract class QuizCouponWebViewActivity<B : ViewDataBinding> : BindWebActivity<B>(),
    StatusBarLayout, HandleEdgeToEdgeWithColor  {

    protected var url: String? = null
    protected var isPageFinished = false
    protected var isClearHistory = false

    /**
     * 백버튼 후처리 할 경우 false 처리
     */
    protected var isBackPressedEnable = true
    override val applyLegacySystemBarStyle: () -> Unit = this::initStatusBarLayout
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    abstract var moveQuizList: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initWebView() {
        webView.apply {
            // The moveQuizList value is read here once, so reassigning it later does not reach
            // this client.
            webViewClient = QuizCouponWebViewClient(moveQuizList = moveQuizList)
            webChromeClient = this@QuizCouponWebViewActivity.webChromeClient
        }
    }

    /**
     * While the flag is false, one press is sent to the page script and the flag is set back
     * first, so the next press closes normally unless the page clears it again.
     */
    override fun onBackPressed() {
        if (isBackPressedEnable) {
            super.onBackPressed()
        } else {
            isBackPressedEnable = true
            invokeJavaScript(js = "navigationNativeControllerBackEvent();")
        }
    }
}
