/*
 * Hosts a web page in a WebView. The page URL comes from the fragment arguments, and an encrypted
 * user id is appended to it as a query parameter. After the view is created, getArgs reads the
 * URL, then checkEncId takes the id from preferences or fetches it through UserRepo, and only then
 * calls loadUrl, so nothing loads without a stored TOKEN. Links with tel:, intent: and market:
 * schemes go to other apps. A file input in the page opens an image picker, and its result comes
 * back through onActivityResult. A JavaScript bridge lets the page send payment URLs to open in an
 * outside browser.
 */
package com.dalritix.dalritix.view.hotdeal

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.util.OutLink
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.User
import com.dalritix.preference.SSP

class HotDealFragment : Fragment() {

    companion object {

        /**
         * Key for the page URL in the arguments Bundle; getArgs reads the same literal "URL".
         */
        const val EXTRA_URL = "URL"

        /**
         * Request code that ties the chooser started in showGalleryPick to the result handled in
         * onActivityResult.
         */
        private const val FILE_CHOOSER_REQ_CODE = 2000


        @JvmStatic
        fun newInstance(args: Bundle? = null): HotDealFragment {
            val fragment = HotDealFragment()
            // A null args becomes an empty Bundle, so getArgs then yields an empty url.
            fragment.arguments = args ?: Bundle()

            return fragment
        }

    }


    /**
     * Set by getArgs; it stays empty until onViewCreated runs.
     */
    private var url: String = ""

    /**
     * Encrypted id that loadUrl appends as user_id; while it is blank, checkEncId resolves it from
     * preferences or the network.
     */
    private var userId: String = ""


    /**
     * Pending callback from the page's file input, held until the picker result arrives and is
     * answered in chooseFileUriParseToSend.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    internal var webView: WebView? = null

    /**
     * Any URL sent through the bridge that contains this address opens in the external browser
     * instead of the WebView.
     */
    internal val paymentUrl = "https://web.nicepay.co.kr/v3/v3Payment.jsp"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initWebView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getArgs must run before checkEncId, because checkEncId loads the url field that getArgs
        // sets.
        getArgs()

        checkEncId()
    }


    private fun initWebView(): FrameLayout {
        val layout = FrameLayout(requireActivity())
        layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        webView = WebView(requireActivity())
        webView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                // Returning true after storing the callback tells the WebView that the app will
                // answer it; the answer comes through onActivityResult.
                this@HotDealFragment.filePathCallback = filePathCallback

                showGalleryPick()

                return true
            }
        }
        webView?.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                CLog.d("onPageStarted: $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                CLog.d("onPageFinished: $url")
            }

            // Logs every resource request and keeps the default loading by returning the
            // superclass result.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                CLog.d("shouldInterceptRequest: ${request?.url?.toString()}")
                return super.shouldInterceptRequest(view, request)
            }

            // Returns true when the URL was handed to another app and false to let the WebView
            // load it. If starting a tel: or market: activity throws, the outer catch leaves ret
            // false.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                CLog.d("shouldOverrideUrlLoading: ${request?.url?.toString()}")

                var ret = false

                val url = request?.url?.toString()
                if (url != null) {
                    try {
                        if (url.startsWith("tel:")) {
                            // tel: links open the dialer with the number filled in, rather than
                            // loading in the page.
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                            ret = true
                        } else if (url.startsWith("intent:")) {
                            try {
                                val intent = parseBrowsableIntent(url)
                                if (intent != null && view != null) {
                                    val context: Context = view.context
                                    val packageManager = context.packageManager
                                    intent.`package`?.let {
                                        val info = packageManager.getLaunchIntentForPackage(it)
                                        if (info == null) {
                                            val marketIntent = Intent(Intent.ACTION_VIEW)
                                            marketIntent.data = Uri.parse("market://details?id=$it")
                                            view.context?.startActivity(marketIntent)
                                        } else {
                                            view.context?.startActivity(intent)
                                        }
                                        ret = true
                                    }
                                    // Without a package, the intent is started when some activity
                                    // resolves it or when no browser_fallback_url was given;
                                    // otherwise the fallback URL loads in the WebView.
                                    if (intent.`package` == null) {
                                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                        if (intent.resolveActivity(packageManager) != null || fallbackUrl == null) {
                                            context.startActivity(intent)
                                        } else {
                                            view.loadUrl(fallbackUrl)
                                        }
                                        ret = true
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A failed intent: link still counts as handled, so the WebView
                                // never tries to load the intent: URL itself.
                                ret = true
                            }
                        } else if (url.startsWith("market://")) {
                            // market: links are parsed the same way as intent: links and started
                            // directly; if no activity handles them, the outer catch returns
                            // false.
                            startActivity(parseBrowsableIntent(url))
                            ret = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                return ret
            }

            // Overload that receives the URL as a string. It handles tel:, intent: with a package,
            // and market: as the request overload does. An intent: URL without a package, or one
            // whose launch throws, returns false.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                CLog.d("shouldOverrideUrlLoading: $url")

                var ret = false

                if (url != null) {
                    try {
                        if (url.startsWith("tel:")) {
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                            ret = true
                        } else if (url.startsWith("intent:")) {
                            try {
                                val intent = parseBrowsableIntent(url)
                                if (intent != null && view != null) {
                                    val context: Context = view.context
                                    val packageManager = context.packageManager
                                    intent.`package`?.let {
                                        val info = packageManager.getLaunchIntentForPackage(it)
                                        if (info == null) {
                                            val marketIntent = Intent(Intent.ACTION_VIEW)
                                            marketIntent.data = Uri.parse("market://details?id=$it")
                                            context.startActivity(marketIntent)
                                        } else {
                                            context.startActivity(intent)
                                        }
                                        ret = true
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        } else if (url.startsWith("market://")) {
                            startActivity(parseBrowsableIntent(url))
                            ret = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                return ret
            }
        }
        webView?.settings?.let {
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.cacheMode = WebSettings.LOAD_DEFAULT
        }

        webView?.let { layout.addView(it) }

        // The page calls sendUrl from a JavaScript thread, so the handling is posted to the
        // WebView's thread.
        val bridge = AndroidBridge(object : AndroidBridge.EventListener {
            override fun onReceiveUrl(url: String?) {

                if (url != null) {
                    webView?.post(Runnable {
                        // Only http(s) URLs containing paymentUrl are acted on; every other URL
                        // the page sends is ignored.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            try {
                                // payment pages are opened in the external browser
                                if (url.contains(paymentUrl)) {
                                    OutLink.startOutBrowser(requireContext(), Uri.parse(url))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            }
        })
        // Pages reach the bridge as a global object named BRIDGE_NAME, calling sendUrl and
        // getAppVersion on it.
        webView?.addJavascriptInterface(bridge, AndroidBridge.BRIDGE_NAME)

        return layout
    }


    /**
     * Parses an intent: or market: URI into an Intent, adds the browsable category, and clears
     * component and selector, so only the URI's action, data and package choose the receiving
     * activity. Throws URISyntaxException on malformed input.
     */
    private fun parseBrowsableIntent(url: String): Intent {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }


    private fun getArgs() {
        url = arguments?.getString("URL") ?: ""
    }


    private fun checkEncId() {
        // Nothing loads unless a TOKEN is stored. A stored TOKEN_ENCRYPT value is preferred, and
        // only a missing or blank one triggers a network lookup.
        val user = SSP.getString("TOKEN", null)
        if (user != null) {
            val enc = SSP.getString("TOKEN_ENCRYPT", null)

            // userId is non-blank here only if an earlier call already resolved it, in which case
            // the page loads straight away.
            if (userId?.isBlank() == true) {
                if (enc != null && !enc.isBlank()) {
                    userId = enc
                    loadUrl(url)
                } else {
                    getUserEncId(user)
                }
            } else {
                loadUrl(url)
            }
        }
    }


    private fun getUserEncId(pref_userId: String) {
        UserRepo.getInstance().getUserEncIdAPI(pref_userId, object : CallbackListener<User>() {
            override fun onSuccess(data: User?) {
                // A null or blank id leaves the page unloaded and shows no error.
                val encryptedUserId = data?.result?.id

                if (encryptedUserId != null && !encryptedUserId.isBlank()) {
                    // Caching the id lets later checkEncId calls skip the network request.
                    SSP.edit().putString("TOKEN_ENCRYPT", encryptedUserId).apply()
                    userId = encryptedUserId

                    loadUrl(url)
                }
            }

            override fun onFailed() {
                try {
                    // The callback can arrive after the fragment is detached; these checks and the
                    // catch keep getString and the toast from running without an activity.
                    if (activity != null && isAdded && !isDetached) {
                        Toast.makeText(activity, getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                }
            }

            override fun onError(errors: com.dalritix.util.network.model.Error?) {
                try {
                    if (activity != null && isAdded && !isDetached) {
                        Toast.makeText(activity, getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: java.lang.Exception) {
                }
            }

        })
    }


    fun loadUrl(url: String) {
        val uri = Uri.parse(url).buildUpon().appendQueryParameter("user_id", userId).build()
        CLog.d("loadUrl: $uri")
        webView?.loadUrl(uri.toString())
    }


    fun canGoBack(): Boolean {
        if (webView != null)
            return webView!!.canGoBack()

        return false
    }


    fun goBack() {
        webView?.goBack()
    }


    private fun showGalleryPick() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Multiple selection is requested only on API 18 and later, where EXTRA_ALLOW_MULTIPLE
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        startActivityForResult(Intent.createChooser(intent, getString(R.string.hotdeal_gallery_pick)), FILE_CHOOSER_REQ_CODE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == FILE_CHOOSER_REQ_CODE) {
            chooseFileUriParseToSend(resultCode, intent, filePathCallback)
        }
    }


    /**
     * Answers the WebView's file request with one onReceiveValue call per result. A null intent, a
     * cancelled result or no usable URI sends null, which the WebView treats as no file chosen.
     */
    private fun chooseFileUriParseToSend(resultCode: Int, intent: Intent?, filePathCallback: ValueCallback<Array<Uri>>?) {
        if (filePathCallback == null)
            return

        when {
            intent == null -> filePathCallback.onReceiveValue(null)
            resultCode == FragmentActivity.RESULT_OK -> {
                when {
                    // Multiple picks arrive as ClipData. Null item URIs are skipped, and an empty
                    // list is sent as null rather than an empty array.
                    intent.clipData != null -> {
                        val uris = intent.clipData
                        val validUris = ArrayList<Uri>()
                        if (uris != null) {
                            repeat(uris.itemCount) {
                                val uri = uris.getItemAt(it).uri
                                if (uri != null) {
                                    validUris.add(uri)
                                }
                            }
                        }
                        if (validUris.size > 0) {
                            filePathCallback.onReceiveValue(validUris.toTypedArray())
                        } else {
                            filePathCallback.onReceiveValue(null)
                        }
                    }
                    intent.data != null -> {
                        // On API 21 and later, parseResult builds the URI array from the result;
                        // earlier versions wrap the single data URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                        } else {
                            filePathCallback.onReceiveValue(arrayOf(intent.data!!))
                        }
                    }
                    else -> filePathCallback.onReceiveValue(null)
                }
            }
            else -> filePathCallback.onReceiveValue(null)
        }
    }


}
