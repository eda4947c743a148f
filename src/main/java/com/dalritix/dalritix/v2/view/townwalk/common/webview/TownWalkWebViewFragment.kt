/*
 * Base for town-walk web fragments. It finds the WebView by its layout id, answers back navigation
 * from the WebView's own history, and refreshes by posting the current URL again. Bridge calls go
 * to a TownWalkBridgeDelegate, which receives a callback to invokeJavaScript.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridge
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeDelegate

abstract class TownWalkWebViewFragment<B : ViewDataBinding> : BindWebFragment<B>(), FragmentBackButton,
    WebViewRefresh, TownWalkBridge by TownWalkBridgeDelegate() {

    override fun setWebView(): CommonWebView {
        return binding.root.findViewById(R.id.webView)
    }

    /**
     * Returns null while the fragment has no context.
     */
    override fun setWebChromeClient(): BaseWebChromeClient? =
        context?.let { BaseWebChromeClient(it, this) }

    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun goBack() = webView.goBack()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hooks the delegate to invokeJavaScript when the fragment is created, so bridge calls can
        // reach the page.
        initBridgeDelegate { method, args -> invokeJavaScript(method, args) }
    }

    override fun refresh() {
        postUrl(webView.url)
    }

    /**
     * Runs the action only when the host is an AppCompatActivity; otherwise it quietly does
     * nothing.
     */
    internal fun invokeWithActivity(action: (AppCompatActivity) -> Unit) {
        val activity = activity as? AppCompatActivity ?: return
        action(activity)
    }

    /**
     * Skips the action while the fragment is detached and has no context.
     */
    internal fun invokeWithContext(action: (Context) -> Unit) {
        val context = context ?: return
        action(context)
    }

}
