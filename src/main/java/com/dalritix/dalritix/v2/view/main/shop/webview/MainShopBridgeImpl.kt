/*
 * Receives JSON messages from the shop page's JavaScript and forwards the parsed values to
 * optional callbacks. Each method parses its payload with Gson and skips the callback when a
 * required field is missing. Parse failures are logged through CLog instead of being thrown back
 * into the page, and a callback left null turns its call into a no-op.
 */
package com.dalritix.dalritix.v2.view.main.shop.webview

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.main.shop.webview.model.BannerData
import com.dalritix.dalritix.v2.view.main.shop.webview.model.CategoryActivityData
import com.dalritix.dalritix.v2.view.main.shop.webview.model.ShopItemDetailActivityData
import com.google.gson.Gson

class MainShopBridgeImpl(
        private val sendToCategoryActivity: ((Int) -> Unit)? = null,
        private val sendToBestShoppingActivity: (() -> Unit)? = null,
        private val sendToShopItemDetailActivity: ((String, Boolean?) -> Unit)? = null,
        private val bannerClickEvent: ((String, String?) -> Unit)? = null
) {
    /**
     * The WebView calls annotated methods on its own background thread, so the callbacks here do
     * not run on the main thread.
     */
    @JavascriptInterface
    fun moveToCouponCategory(data: String) {
        // Gson returns null for an empty payload. A failed toInt inside mapCatching is logged by
        // onFailure, the same way a JSON error is.
        runCatching { Gson().fromJson(data, CategoryActivityData::class.java) }
                .mapCatching { categoryData -> categoryData?.categoryId?.toInt() }
                .onSuccess { categoryId ->
                    sendToCategoryActivity?.invoke(categoryId ?: return)
                }
                .onFailure { CLog.e(it.message, it) }
    }

    @JavascriptInterface
    fun moveToBestCoupon() {
        sendToBestShoppingActivity?.invoke()
    }

    @JavascriptInterface
    fun moveToCouponDetail(data: String) {
        runCatching { Gson().fromJson(data, ShopItemDetailActivityData::class.java) }
                .onSuccess { detailData ->
                    val couponId = detailData?.couponId ?: return
                    sendToShopItemDetailActivity?.invoke(couponId, detailData.firebase)
                }
                .onFailure { CLog.e(it.message, it) }
    }

    @JavascriptInterface
    fun moveToBannerLink(data: String) {
        runCatching { Gson().fromJson(data, BannerData::class.java) }
                .onSuccess { bannerData ->
                    val url = bannerData?.url ?: return
                    bannerClickEvent?.invoke(url, bannerData.webViewLink)
                }
                .onFailure { CLog.e(it.message, it) }
    }
}
