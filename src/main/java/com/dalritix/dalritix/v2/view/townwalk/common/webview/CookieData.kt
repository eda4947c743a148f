package com.dalritix.dalritix.v2.view.townwalk.common.webview

/**
 * One cookie for the town web pages, written as "key=value".
 */
data class CookieData(val key: String, val value: String)
