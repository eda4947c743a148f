/*
 * WebView client that forwards only main-frame load failures to two callbacks supplied by its
 * creator. Network-level errors go to networkError with a flag marking a likely connectivity loss,
 * and HTTP error responses go to httpError with the request method, URL and status code. Failures
 * of subresources are logged nowhere and dropped. Both callbacks default to no-ops, so a client
 * built without arguments only logs main-frame failures.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.util.CLog

class HealthCareWebViewClient (
    private val networkError : (isNoInternet: Boolean, errorCode : Int, description: String) -> Unit =  { _: Boolean, _: Int, _: String -> },
    private val httpError : (method : String, url : Uri, statusCode : Int?) -> Unit = { _: String, _: Uri, _: Int? -> },
) : BaseWebViewClient() {

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Ignores subresource failures so a broken image or script never triggers the page-level
        // error callbacks.
        if (request?.isForMainFrame == true) {
            error?.let {
                val errorCode = it.errorCode
                val description = it.description
                // Example: a failed host lookup gives isNoInternet true, while any code outside
                // these four gives false.
                val isNoInternet = when (it.errorCode) {
                    ERROR_HOST_LOOKUP, ERROR_TIMEOUT, ERROR_CONNECT, ERROR_UNKNOWN -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
                CLog.i("onReceivedError, isNoInternet: $isNoInternet, errorCode: $errorCode, description: $description")
                networkError(isNoInternet, errorCode, description.toString())
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        if (request?.isForMainFrame == true) {
            val method = request.method
            val url = request.url
            // Stays null when no response object is delivered, and is passed to httpError as is.
            val statusCode = errorResponse?.statusCode
            CLog.i("onReceivedHttpError, method: $method, url: $url, statusCode: $statusCode")
            httpError(method!!, url!!, statusCode)
        }
    }

}
