/*
 * Answers browser-level requests from the detail web view. File chooser requests go to a host
 * lambda. Geolocation prompts are granted only when GPS is on and runtime location permission is
 * granted, and the host is told about denial or disabled GPS. Popup windows are built from the
 * same client pair, so navigation inside them follows the routing in CashdocDetailWebViewClient.
 */
package com.dalritix.dalritix.view.cashdoc.webview

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.view.CommonWebView

class CashdocDetailWebChromeClient(
    private val context: Context,
    private val detailWebViewClient: CashdocDetailWebViewClient,
    private val onShowFileChooser: (ValueCallback<Array<Uri>>?) -> Unit,
    private val onLocationPermissionDenied: () -> Unit,
    private val onGpsNotAvailable: () -> Unit
) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        onShowFileChooser.invoke(filePathCallback)
        // Returning true tells WebView the host lambda now owns filePathCallback and must
        // eventually invoke it, even with null.
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        if (LocationUtils.isGPSEnabled(context)) {
            withPermissions(
                context,
                *arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                if (it.isGranted()) {
                    // A retain value of false means the grant is not remembered, so the next
                    // location request from the page prompts again.
                    callback?.invoke(origin, true, false)
                } else {
                    callback?.invoke(origin, false, false)
                    onLocationPermissionDenied.invoke()
                }
            }.check {
                setDeniedTitle("")
            }
        } else {
            // With GPS off, the origin is refused without requesting runtime permissions.
            callback?.invoke(origin, false, false)
            onGpsNotAvailable.invoke()
        }
    }

    // Popup windows open in a new CommonWebView that shares these clients.
    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        val newWebView = CommonWebView(context).apply {
            webChromeClient = this@CashdocDetailWebChromeClient
            webViewClient = detailWebViewClient
        }
        (resultMsg?.obj as? WebView.WebViewTransport)?.webView = newWebView
        resultMsg?.sendToTarget()
        return true
    }
}
