package com.dalritix.dalritix.view.raffle.game

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.telephony.PhoneNumberUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.util.MediationAdManager
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.raffle.EventActivity
import com.dalritix.dalritix.view.roulette.RouletteActivity
import com.dalritix.dalritix.view.webview.GameWebViewActivity
import java.net.URISyntaxException
import java.net.URL
import com.dalritix.preference.SSP

class GameFragment : Fragment(R.layout.fragment_game) {

    companion object {
        /**
         * Sets parent directly on the new fragment. onAttach sets it again from the attaching
         * context, which also covers a fragment that the system recreates through its no-argument
         * constructor.
         */
        fun newInstance(activity: EventActivity): GameFragment {
            val fragment = GameFragment()
            fragment.parent = activity
            return fragment
        }
    }

    /**
     * The host activity passed to every ad call. Reading it before newInstance or an EventActivity
     * onAttach has set it throws UninitializedPropertyAccessException.
     */
    private lateinit var parent: EventActivity

    /**
     * A context that is not an EventActivity leaves parent unchanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? EventActivity)?.let { parent = it }
    }

    /**
     * Fetched through getInstance on the first ad call, then reused for the fragment's lifetime.
     */
    private val mediationAdManager: MediationAdManager by lazy { MediationAdManager.getInstance() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here and not in onCreate because initWebView finds the WebView through
        // requireView, which throws before the view exists.
        initWebView()
    }

    private fun initWebView() {
        with(requireView().findViewById<WebView>(R.id.wb_game).settings) {
            // With this on, window.open and target=_blank requests reach onCreateWindow below
            // instead of loading in this WebView.
            setSupportMultipleWindows(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            // The page is always fetched from the network. With the time parameter added below, no
            // cached copy of the game page is reused.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // setWebContentsDebuggingEnabled is static, so when Utils.isDebug() is true it turns
            // on remote inspection for every WebView in the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Utils.isDebug())
                WebView.setWebContentsDebuggingEnabled(true)
        }
        requireView().findViewById<WebView>(R.id.wb_game).webChromeClient =
            object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    // Builds a popup WebView with the same script and storage settings and shows
                    // it full screen in a Dialog with a centred progress bar, then returns true.
                    // With no opener view it returns false, so no window is created.
                    view?.let {
                        val dialog = Dialog(it.context)
                        val bar = ProgressBar(it.context)
                        val popupWebView = WebView(it.context)
                        with(popupWebView.settings) {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            defaultTextEncodingName = "UTF-8"
                            cacheMode = WebSettings.LOAD_NO_CACHE
                        }
                        popupWebView.webViewClient = object : WebViewClient() {
                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                bar.visible()
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                bar.gone()
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                // A request with no URL is left to the WebView to load normally.
                                val requestUrl = request?.url?.toString() ?: return false
                                return when {
                                    requestUrl.startsWith("market://") -> {
                                        try {
                                            startActivity(
                                                Intent.parseUri(
                                                    requestUrl,
                                                    Intent.URI_INTENT_SCHEME
                                                )
                                            )
                                            popupWebView.goBack()
                                            true
                                        } catch (e: URISyntaxException) {
                                            e.printStackTrace()
                                            false
                                        }
                                    }
                                    else -> {
                                        false
                                    }
                                }
                            }

                            override fun onReceivedError(
                                view: WebView?,
                                request: WebResourceRequest?,
                                error: WebResourceError?
                            ) {
                                CLog.e(error?.toString() ?: "")
                            }

                            override fun onReceivedSslError(
                                view: WebView?,
                                handler: SslErrorHandler?,
                                error: SslError?
                            ) {
                                CLog.e(error?.toString() ?: "")
                                // Cancelling the handler stops loading the page that had the
                                // certificate error.
                                handler?.cancel()
                            }
                        }
                        popupWebView.webChromeClient = object : WebChromeClient() {
                            // Called when page script closes the popup. Dismissing the dialog also
                            // fires the dismiss listener below.
                            override fun onCloseWindow(window: WebView?) {
                                dialog.dismiss()
                                window?.destroy()
                            }
                        }

                        // Hands the popup back to the opener through the transport in resultMsg.
                        // sendToTarget delivers it, and then the popup loads the requested page.
                        val transport = resultMsg?.obj as? WebView.WebViewTransport
                        transport?.webView = popupWebView
                        resultMsg?.sendToTarget()
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.setContentView(popupWebView)
                        // Added on top of the popup and centred, so the spinner that onPageStarted
                        // and onPageFinished toggle stays over the page.
                        dialog.addContentView(bar, FrameLayout.LayoutParams(
                                WRAP_CONTENT,
                                WRAP_CONTENT
                        ).also { params ->
                            params.gravity = Gravity.CENTER
                        })
                        // However the dialog closes (outside touch, back, or onCloseWindow), the
                        // popup WebView is destroyed here.
                        dialog.setOnDismissListener {
                            popupWebView.destroy()
                        }
                        // The changed attributes object is written back so the dialog window fills
                        // the screen.
                        dialog.window?.attributes = dialog.window?.attributes?.also { params ->
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        dialog.show()
                        return true
                    }
                    return false
                }
            }
        requireView().findViewById<WebView>(R.id.wb_game).webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Finds the progress bar through a safe call on the fragment's view, since a
                    // page may finish after that view is gone.
                    this@GameFragment.view?.findViewById<ProgressBar>(R.id.progress)?.gone()
                }

                // Every path returns true except a null URL, so clicked links never navigate
                // inside this WebView and only lead to the native handling below.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    url ?: return false
                    // Any URL of any scheme with a non-empty link parameter opens
                    // GameWebViewActivity with the decoded link. For example,
                    // link=page{_cpf_}a=1{_cp_}b=2 becomes page?a=1&b=2.
                    Uri.parse(url).getQueryParameter("link").let { result ->
                        result?.takeIf { it.isNotEmpty() }?.let {
                            var linkUrl = ""
                            // "{_cpf_}" and "{_cp_}" stand in for '?' and '&' in the embedded link
                            with(it) {
                                linkUrl = this.replace("{_cpf_}", "?").replace("{_cp_}", "&")
                            }
                            Intent(activity, GameWebViewActivity::class.java).run {
                                // With CLEAR_TOP and SINGLE_TOP, an existing GameWebViewActivity
                                // in the stack is reused and the activities above it are cleared,
                                // instead of stacking a new copy.
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                putExtra("EXTRA_URL_KEY", linkUrl)
                                startActivity(this)
                            }
                        }
                    }
                    if (!url.startsWith("dalritix://"))
                        return true
                    when {
                        url.contains("ad_start_gamen") -> {
                            initAdGamen()
                            return true
                        }
                        url.contains("ad_video_gamen") -> {
                            showAdGamenReward()
                            return true
                        }
                        url.contains("ad_popup_gamen") -> {
                            showAdGamenInterstitial()
                            return true
                        }
                        url.contains("ad_start") -> {
                            loadAd()
                            return true
                        }
                        url.contains("ad_video") -> {
                            // Only the ad_video and ad_popup branches log an event through
                            // DalriTixApp.firebase before showing the ad.
                            DalriTixApp.firebase("ad_inventory_movi_video")
                            showAdReward()
                            return true
                        }
                        url.contains("ad_popup") -> {
                            DalriTixApp.firebase("ad_inventory_movi_popup")
                            showAdInterstitial()
                            return true
                        }
                        url.contains("roulette") -> {
                            // requireActivity throws if the fragment is detached when this URL
                            // arrives.
                            Intent(requireActivity(), RouletteActivity::class.java).also {
                                startActivity(it)
                            }
                            return true
                        }
                    }
                    return true
                }
            }
        // Builds the game URL from AppConstants.GAME_URL plus query parameters. A key missing from
        // SSP is sent as an empty string.
        val uri = Uri.parse(AppConstants.GAME_URL).buildUpon()
        uri.appendQueryParameter("dalritix_user_id", SSP.getString("MOVI_GAME_ID", ""))
            .appendQueryParameter("app", DalriTixApp.appPackageInfo().versionName)
        // With no phone number, num and code stay empty, countryCode is left out, and the E.164
        // call below gets two empty strings.
        val phone = Utils.getPhoneNumber(requireContext())
        var num = ""
        var code = ""
        if (phone != null) {
            num = phone.number
            code = phone.countryCode
            uri.appendQueryParameter("countryCode", code)
        }
        // The country parameter holds the E.164-formatted number, or an empty value when
        // formatNumberToE164 returns null. Below Lollipop it is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uri.appendQueryParameter(
                "country",
                PhoneNumberUtils.formatNumberToE164(num, code) ?: ""
            )
        }
        var birth = SSP.getString("BIRTHDAY", "")
        // Keeps only the first eight characters, so a stored 10-character value is sent as its
        // first 8. Shorter values pass through unchanged.
        if (birth.length > 8)
            birth = birth.substring(0, 8)
        uri.appendQueryParameter("birth", birth)
            .appendQueryParameter("gender", SSP.getString("GENDER", ""))
            .appendQueryParameter("adid", SSP.getString("KEY_ADID", ""))
            .appendQueryParameter("model", Build.MODEL)
            .appendQueryParameter("maker", Build.BRAND)
            .appendQueryParameter("os", Build.VERSION.RELEASE)
            .appendQueryParameter("time", System.currentTimeMillis().toString())
        // Passing the string through java.net.URL throws MalformedURLException when the result is
        // not a valid URL, before anything reaches the WebView.
        val booktalkURL =
            URL(uri.build().toString()).toString()
        requireView().findViewById<WebView>(R.id.wb_game).loadUrl(booktalkURL)
    }

    private fun loadAd() {
        mediationAdManager.initAdMovi(parent)
    }

    private fun showAdReward() {
        // Reached from ad_video URLs that do not contain ad_video_gamen.
        mediationAdManager.showAd(
            parent,
            MediationAdManager.MediationType.TYPE_MOVI_REWARD
        )
    }

    private fun showAdInterstitial() {
        // Reached from ad_popup URLs that do not contain ad_popup_gamen.
        mediationAdManager.showAd(
            parent,
            MediationAdManager.MediationType.TYPE_MOVI_INTERSTITIAL
        )
    }

    /**
     * Public, unlike the Movi helpers, though in this file only an ad_start_gamen URL calls it.
     */
    fun initAdGamen() {
        mediationAdManager.initAdGamen(parent)
    }

    fun showAdGamenReward() {
        // Reached from ad_video_gamen URLs.
        mediationAdManager.showAd(
            parent,
            MediationAdManager.MediationType.TYPE_GAMEN_REWARD
        )
    }

    fun showAdGamenInterstitial() {
        // Reached from ad_popup_gamen URLs.
        mediationAdManager.showAd(
            parent,
            MediationAdManager.MediationType.TYPE_GAMEN_INTERSTITIAL
        )
    }
}
