package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

/**
 * 샵라이브 뷰어 관련 로그인 여부를 확인/처리하는 유틸리티 클래스
 */
internal object ShoppingLiveViewerLoginManager {
    const val NO_FLAGS = 0

    /**
     * 계정 유형에 따른 로그인 필요 여부 확인 및 처리
     *
     * @param startLoginAction 로그인되어 있지 않은 경우 실행할 액션
     * @return 로그인 필요 여부
     */
    fun requireLogin(
        startLoginAction: (() -> Unit)? = null
    ): Boolean {
        val sdkConfigsManager = ShoppingLiveViewerSdkConfigsManager

        // Account types other than Naver or external auth never require login and never run
        // startLoginAction.
        return when {
            sdkConfigsManager.isNaverAuthAccountType() -> requireNaverLogin(startLoginAction)
            sdkConfigsManager.isExternalAuthAccountType() -> requireExternalLogin(startLoginAction)
            else -> false
        }
    }

    /**
     * External Login 필요 여부 확인 및 처리
     *
     * @param startLoginAction 로그인되어 있지 않은 경우 실행할 액션
     * @return 로그인 필요 여부
     */
    private fun requireExternalLogin(startLoginAction: (() -> Unit)? = null): Boolean {
        return if (ShoppingLiveViewerSdkConfigsManager.isExternalLoggedIn()) {
            false
        } else {
            // The action runs before true is returned, so login has already been started when the
            // caller sees the result.
            startLoginAction?.invoke()
            true
        }
    }

    /**
     * 로그인 필요 여부 확인 및 처리
     *
     * @param startLoginAction 로그인되어 있지 않은 경우 실행할 액션
     * @return 로그인 필요 여부
     */
    fun requireNaverLogin(startLoginAction: (() -> Unit)? = null): Boolean {
        return if (ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn()) {
            false
        } else {
            startLoginAction?.invoke()
            true
        }
    }

    /**
     * 로그인 쿠키 필요 여부 확인 및 처리
     *
     * @param startLoginAction 로그인되어 있지 않은 경우 실행할 액션
     * @return 로그인 필요 여부
     */
    fun requireNaverLoginCookies(
        startLoginAction: (() -> Unit)? = null
    ): Boolean {
        // Unlike requireNaverLogin, this checks only whether Naver login cookies exist.
        return if (ShoppingLiveViewerSdkConfigsManager.hasNaverLoginCookies()) {
            false
        } else {
            startLoginAction?.invoke()
            true
        }
    }
}
