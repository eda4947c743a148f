package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

/**
 * 로그인 방식: 항상 / 로그인 시에만
 */

internal enum class ShoppingLiveLoginType {
    ALWAYS,
    /**
     * needToLogin checks compare loginType with this name's text, ignoring case.
     */
    LOGIN
}
