/*
 * Gives the web view provider interfaces shared default checks that implementers call before
 * opening anything, and isBlocked answers false unless it is overridden.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ToastUtils

interface BaseWebViewProvider {
    /**
     * 웹뷰 오픈 차단 여부를 반환하는 인터페이스 메서드 입니다.
     */
    fun isBlocked(): Boolean {
        return false
    }


    /**
     * Only an empty string counts as invalid: it shows a generic error toast, logs an error and
     * returns true, while any non-empty text passes unchecked.
     */
    fun isInvalidUrl(url: String): Boolean {
        if (url.isEmpty()) {
            ToastUtils.showStringResToast(R.string.shopping_live_unknown_error)
            ShoppingLiveViewerLogger.error("WebViewValidationChecker", "WebViewValidationChecker > showToastIfInvalidUrl() > url.isEmpty()=${url.isEmpty()}")
            return true
        }

        return false
    }
}
