package com.navercorp.android.selective.livecommerceviewer.tools

import android.view.View

object NotchManager {
    private var notchHeight: Int = 0

    private fun updateNotchHeight(view: View) {
        // Android 9부터 지원되는 DisplayCutout 정보 활용
        notchHeight = view.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
    }

    /**
     * The read is posted, so until it runs hasNotch keeps the old value. Below API 28 it is never
     * updated and stays 0.
     */
    fun refresh(decorView: View?) {
        // Android 9부터 지원
        if (AndroidVersion.isAtLeastPie()) {
            decorView?.post {
                updateNotchHeight(decorView)
            }
        }
    }

    /**
     * DisplayCutout이 없을 경우 notchheight가 0
     * notchheight가 0이면 false, 0보다 크면 true
     * DisplayCutout이 있어도 window에서 사용되는지 정확하게 판단하지 않음
     */
    fun hasNotch(): Boolean = notchHeight != 0
}
