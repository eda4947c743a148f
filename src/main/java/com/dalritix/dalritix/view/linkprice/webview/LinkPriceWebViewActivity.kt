/*
 * Shows a shopping page in a WebView under a reward point bar, and leaves at once for an error
 * screen when there is no network. onCreate checks connectivity, then sets up the presenter,
 * WebView and click handlers in that order before loading baseUrl. onResume asks the presenter for
 * the point total, which comes back through setPointTextView. Every link the page opens passes
 * through startOutLink, which hands click-tracking URLs to an outside app and shows or hides the
 * exit button and point bar by URL. Back steps through WebView history before closing the screen.
 */
package com.dalritix.dalritix.view.linkprice.webview

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.game.CustomWebChromeClient
import com.dalritix.dalritix.view.NetworkErrorActivity

import kotlinx.android.synthetic.main.activity_linkprice_webview.*

import com.dalritix.preference.SSP

class LinkPriceWebViewActivity : BaseActivity(),
    LinkPriceWebViewContract.View {

    private lateinit var presenter: LinkPriceWebViewPresenter

    /**
     * Start page, loaded once at the end of onCreate.
     */
    private var baseUrl: String = "https://myshop.lastsave.co.kr/dalritix"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //네트워크 없는 경우 에러 화면 띄우기
        if (!checkNetwork()) {
            // Returning right after finish skips the layout and all setup; an activity finished
            // inside onCreate goes straight to destruction, so onResume never reaches the
            // uninitialized presenter.
            val intent = Intent(this, NetworkErrorActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        setContentView(R.layout.activity_linkprice_webview)

        // The presenter must exist before onResume calls it.
        initPresenter()
        initWebView()
        initClickListener()

        //WebView
        wv_linkprice.loadUrl(baseUrl)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, for example after the outside browser closes, so
        // the point total is refreshed each time.
        presenter.loadLinkPriceHistory()
    }


    private fun checkNetwork(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        // Without an active default network the info is null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    private fun initPresenter() {
        presenter = LinkPriceWebViewPresenter()
        presenter.attachView(this)
    }

    private fun initWebView() {
        wv_linkprice.webChromeClient = CustomWebChromeClient(this)

        wv_linkprice.webViewClient = object : WebViewClient() {
            // Older callback that receives the URL as a string; both overloads send the link to
            // startOutLink, and returning true stops the WebView from loading it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return startOutLink(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                return if (request != null) {
                    startOutLink(request.url.toString())
                } else false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the loading indicator after each page finishes loading.
                progress.visibility = View.GONE
            } // End of onPageFinished(WebView, String)
        } // End of WebViewClient


        wv_linkprice.isHorizontalScrollBarEnabled = false

        //web Setting
        wv_linkprice.settings.javaScriptEnabled = true
        wv_linkprice.settings.domStorageEnabled = true
        wv_linkprice.settings.defaultTextEncodingName = "UTF-8"
        wv_linkprice.settings.useWideViewPort = true
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            wv_linkprice.settings.mixedContentMode =  WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }


    private fun initClickListener() {
        tv_linkprice_exit_btn.setOnClickListener {
            finish()
        }
        ll_linkprice_point.setOnClickListener {

        }
    }

    /**
     * Returns true only for click-tracking links, which open outside the WebView. Any other URL
     * loads normally after the exit button and point bar are made visible, and the bridge page
     * hides them again.
     */
    private fun startOutLink(url: String?): Boolean {
        if (url != null) {
            tv_linkprice_exit_btn.visibility = View.VISIBLE
            ll_linkprice_point.visibility = View.VISIBLE

            if (url.contains("http://click.linkprice.com/click.php?")) {
                // The matched URL already contains "click.php?", so the user code is appended as
                // one more query parameter: "...click.php?a=1" becomes "...click.php?a=1&u_id="
                // followed by the stored code.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url + "&u_id=" + SSP.getString("CODE", "")))
                startActivity(intent)
                wv_linkprice.goBack()
                return true
            } else if (url.contains("https://myshop.lastsave.co.kr/dalritix/lst/bridge")) {
                tv_linkprice_exit_btn.visibility = View.GONE
                ll_linkprice_point.visibility = View.GONE
            }
        }
        return false
    }


    override fun setPointTextView(s: String) {
        tv_linkprice_point.text = s
    }


    override fun onBackPressed() {
        // Going back also brings the exit button and point bar back, since a bridge page may have
        // hidden them.
        if (wv_linkprice.canGoBack()) {
            tv_linkprice_exit_btn.visibility = View.VISIBLE
            ll_linkprice_point.visibility = View.VISIBLE
            wv_linkprice.goBack()
        } else {
            finish()
        }
    }
}
