/*
 * Shows a community write page in a WebView, prefilled with an HTML image paragraph built from the
 * image URL passed through getIntent. onCreate stores app metadata cookies for the community base
 * URL after the base class setup runs. Custom scheme links from the page go through handleScheme.
 * Two one-way flags make the first page finish, and the first close request, each load the write
 * page once more. Page scripts can end the screen through the nudge bridge, and the back key ends
 * it directly.
 */
package com.dalritix.cashhomt.feature.timestamp.share.community

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels

import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.base.activity.CashHomtBindWebActivity
import com.dalritix.cashhomt.core.base.web.CashHomtWebChromeClient
import com.dalritix.cashhomt.core.content.CashHomtLibContents
import com.dalritix.cashhomt.core.extension.setStatusBarWhiteColor
import com.dalritix.cashhomt.databinding.XActivityCashHomtCommunityShareBinding
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import org.json.JSONObject

class CashHomtCommunityShareActivity : CashHomtBindWebActivity<XActivityCashHomtCommunityShareBinding>(),
    HandleEdgeToEdgeWithColor {

    companion object {
        private const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"

        /**
         * Builds the launch intent; the image URL extra is read back only by getContent.
         */
        fun getIntent(context:Context , imageUrl:String):Intent =
            Intent(context , CashHomtCommunityShareActivity::class.java)
                .apply {
                    putExtra(EXTRA_IMAGE_URL , imageUrl)
                }
    }

    override fun setWebView(): WebView = binding.wvCommunity

    /**
     * The chrome client receives the launcher, so file picks started from the page can be answered
     * through it.
     */
    override fun setWebChromeClient(): CashHomtWebChromeClient = CashHomtWebChromeClient(this , fileChooseLauncher)

    override fun setBinding(layoutInflater:LayoutInflater): XActivityCashHomtCommunityShareBinding =
        XActivityCashHomtCommunityShareBinding.inflate(layoutInflater)

    /**
     * Set once the first onPageFinished has posted the extra load; it never resets, so later
     * finishes only hide the progress view.
     */
    private var isSecondLoad = false
    /**
     * Set by the first close request, so a second close finishes the activity instead of
     * reloading.
     */
    private var isSecondTry = false

    override val applyLegacySystemBarStyle: () -> Unit = { setStatusBarWhiteColor() }

    override val statusBarColorResId: Int = R.color.white

    override val isStatusBarLight: Boolean = true

    /**
     * Every result reaches the chrome client, so a cancelled pick answers the page with none.
     */
    private val fileChooseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        webChromeClient.onActivityResult(it.resultCode , it.data)
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)

        initCookie()
    }


    override fun initWebView() {
        webView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view:WebView?, url:String?) {
                    // The write page is posted once more after the first load finishes
                    if (!isSecondLoad) {
                        postUrl(CashHomtLibContents.getCashHomtWebCommunityWrite(getContent()))
                        isSecondLoad = true
                    }

                    binding.lavProgressBar.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(view:WebView?, request:WebResourceRequest?):Boolean {
                    // A null view or an empty URL string consumes the navigation; otherwise
                    // handleScheme decides.
                    return if (view != null && request?.url.toString().isNotEmpty()) handleScheme(request?.url.toString())
                    else true
                }

                // The older String overload is routed the same way, so both callback versions
                // share handleScheme.
                override fun shouldOverrideUrlLoading(view:WebView?, url:String?):Boolean {
                    return if (view != null && url != null) handleScheme(url)
                    else true
                }
            }

            webChromeClient = this@CashHomtCommunityShareActivity.webChromeClient

            // Page scripts reach CommunityWebBridge as the global object nudge, and calling its
            // destroyView finishes this activity.
            addJavascriptInterface(CommunityWebBridge { finish() } , "nudge")

            // This is the initial load that the flags above count from.
            postUrl(CashHomtLibContents.getCashHomtWebCommunityWrite(getContent()))
        }
    }

    private fun handleScheme(url:String):Boolean {
        // Decoding first lets an encoded scheme, for example one written with %3A%2F%2F inside a
        // query value, still match the checks below.
        val decodedUrl = URLDecoder.decode(url , StandardCharsets.UTF_8.toString())

        // The checks use contains, so a scheme matches anywhere in the decoded URL; returning true
        // keeps the WebView from loading it, and false lets it load normally.
        return when {
            decodedUrl.contains("moneple://reload") -> {
                postUrl(CashHomtLibContents.getCashHomtWebCommunityWrite(getContent()))

                true
            }

            decodedUrl.contains("moneple://close") -> {
                // The first close request reloads the write page, the second one closes the screen
                if (!isSecondTry) {
                    postUrl(CashHomtLibContents.getCashHomtWebCommunityWrite(getContent()))
                    isSecondTry = true
                } else {
                    finish()
                }

                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Returns null when no image extra was given; otherwise it wraps the URL, so a.png gives
     * <p><img src="a.png"/></p>.
     */
    private fun getContent():String? {
        return intent.getStringExtra(EXTRA_IMAGE_URL)?.let { "<p><img src=\"$it\"/></p>" }
    }

    private fun initCookie() {
        val cookieManager = CookieManager.getInstance()

        // Each field falls back when appMeta or that field is null; osVersion falls back to the
        // numeric SDK level rather than a string.
        val cookie = JSONObject().apply {
            put("deviceOs" , CashHomtAppContext.appMeta?.os ?: "android")
            put("osVersion" , CashHomtAppContext.appMeta?.osVersion ?: Build.VERSION.SDK_INT)
            put("appVersion" , CashHomtAppContext.appMeta?.versionName ?: "")
            put("serviceName" , CashHomtAppContext.appMeta?.serviceCode ?: "dalritix")
        }

        // The JSON object's string form becomes the cookie value as it stands, without encoding.
        cookieManager.setCookie(CashHomtLibContents.communityBaseUrl ,
            "nudge_community_webview=$cookie")

        cookieManager.setCookie(CashHomtLibContents.communityBaseUrl ,
            "geniet_specific={}")
    }

    /**
     * Back always finishes the screen and never walks the WebView history.
     */
    override var backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

    private val viewModel: CashHomtCommunityShareViewModel by viewModels()
}
