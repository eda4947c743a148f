/*
 * Lists the host apps the viewer can run in. Each entry gives an app name, logging name, viewer
 * and external service ids, URL scheme and tr value. SHOPPINGLIVE leaves viewerServiceId and tr
 * empty.
 */
package com.navercorp.android.selective.livecommerceviewer.config

@Suppress("ConstPropertyName")
enum class ServiceAppType(
    val appName: String,
    val lcsName: String,
    val viewerServiceId: String,
    val externalServiceId: String,
    val scheme: String,
    val tr: String
) {
    NAVER("naverapp", "CrosswalkSearch", "NAVER", "shoppinglive", "shoppingliveviewer", "lim"),
    SHOPPINGLIVE("shoppingliveuser", "shoppingliveuser", "", "shoppingliveuser", "shoppingliveuser", ""),
    NEW_SHOPPING("newshopping", "newshopping", "newshopping", "shoppinglive", "newshopping", "lim");

    companion object {
        const val EXTERNAL_SERVICE_TYPE_NAVER = "NAVER"
        const val EXTERNAL_SERVICE_TYPE_LIVE_SOLUTION = "LIVE_SOLUTION"
        const val EXTERNAL_SERVICE_TYPE_ADNETWORK = "ADNETWORK"
    }
}
