/*
 * JavaScript bridge for the domino web pages. Each @JavascriptInterface method can be called from
 * page script and forwards to a callback supplied by the hosting screen. Calls that carry a URL
 * expect a JSON string such as {"url":"..."}, which Gson parses into UrlData; a parse failure is
 * logged and the callback is not called. fireBaseEvent instead logs an analytics event through
 * DalriTixApp.
 */
package com.dalritix.dalritix.v2.view.domino

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.util.CLog
import com.google.gson.Gson
import org.json.JSONObject

class DominoBridge(
    private val openMoneple: ((String) -> Unit)? = null,
    private val openSupple: ((String) -> Unit)? = null,
    private val moveToDominoDeeplink: ((url: String) -> Unit)? = null,
    private val allWebviewCloseAndMoveToHome: (() -> Unit)? = null,
    private val invalidateApiCache: (() -> Unit)? = null,
) {
    /**
     * WebView runs bridge methods on its own background thread, not the main thread, so the
     * callbacks run there too.
     */
    @JavascriptInterface
    fun openMoneple(jsonParams: String) {
        CLog.i("DominoBridge openMoneple jsonParams = $jsonParams ")
        runCatching {
            Gson().fromJson(jsonParams, UrlData::class.java)
        }.onSuccess {
            openMoneple?.invoke(it.url)
        }.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun openSupple(jsonParams: String) {
        CLog.i("DominoBridge openSupple jsonParams = $jsonParams ")
        runCatching {
            Gson().fromJson(jsonParams, UrlData::class.java)
        }.onSuccess {
            openSupple?.invoke(it.url)
        }.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun fireBaseEvent(data: String) {
        CLog.i("DominoBridge fireBaseEvent data = $data")
        runCatching {
            // Expects {"name": ..., "params": {...}}. params is turned back into a JSON string for
            // KotlinUtils.bundleFromJson, and a missing name or params throws and is only logged.
            val event = JSONObject(data)
            val eventName = event.getString("name")
            val params = event.getJSONObject("params").toString()
            DalriTixApp.firebase(eventName, KotlinUtils.bundleFromJson(params))
        }.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun moveToDominoDeeplink(jsonParams: String) {
        CLog.i("DominoBridge moveToDominoDeeplink jsonParams = $jsonParams ")
        runCatching {
            Gson().fromJson(jsonParams, UrlData::class.java)
        }.onSuccess {
            moveToDominoDeeplink?.invoke(it.url)
        }.onFailure {
            CLog.e(it.message, it)
        }
    }
    
    @JavascriptInterface
    fun allWebviewCloseAndMoveToHome() {
        CLog.i("DominoBridge allWebviewCloseAndMoveToHome")
        allWebviewCloseAndMoveToHome?.invoke()
    }

    @JavascriptInterface
    fun invalidateFavoriteStocksCache() {
        CLog.i("DominoBridge invalidateFavoriteStocksCache")
        invalidateApiCache?.invoke()
    }

    data class UrlData(
        val url: String
    )
}
