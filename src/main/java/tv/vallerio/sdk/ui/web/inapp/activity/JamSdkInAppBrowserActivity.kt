/*
 * Shows a URL inside an in-app WebView screen with a toolbar, a progress bar and an optional share
 * action. The launching Intent from newInstance carries the URL, title and share URL; onCreate
 * reads them in handleExtras before the layout, toolbar and WebView are set up, then loads the
 * URL. The injected JamSdkWebViewClient calls back into onPageStarted and onPageFinished, and
 * those callbacks rewrite the toolbar title and subtitle from the current page. A process-wide
 * flag records whether this screen is in the resumed state, so other code can ask whether the user
 * is in the browser.
 */
package tv.vallerio.sdk.ui.web.inapp.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat

import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.JamSdkWebCookieHelper
import tv.vallerio.sdk.ui.web.UrlSpec
import tv.vallerio.sdk.ui.web.component.JamSdkJsInterface
import tv.vallerio.sdk.ui.web.component.JamSdkWebChromeClient
import tv.vallerio.sdk.ui.web.component.JamSdkWebViewClient
import tv.vallerio.sdk.util.StringUtils

class JamSdkInAppBrowserActivity : AppCompatActivity(), KoinComponent, JamSdkWebViewClient.OverrideUriListener {

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_SHARE_URL = "share_url"

        /**
         * Set true in onResume and false in onPause, so it is true only while an instance is
         * resumed. It is shared by every instance.
         */
        private var isRunningInAppBrowserActivity: Boolean = false

        fun isUserInInAppBrowser(): Boolean {
            return isRunningInAppBrowserActivity
        }

        fun isUserNotInInAppBrowser(): Boolean {
            return !isUserInInAppBrowser()
        }

        /**
         * The title and share URL pass through StringUtils.defaultString, so both extras are
         * always put on the Intent even when the caller passes null.
         */
        @JvmOverloads
        fun newInstance(context: Context?, landingSchemeUrl: String, titleInBrowser: String? = null, shareUrl: String? = null): Intent {
            val intent = Intent(context, JamSdkInAppBrowserActivity::class.java)
            intent.putExtra(KEY_URL, landingSchemeUrl).putExtra(KEY_TITLE, StringUtils.defaultString(titleInBrowser, "")).putExtra(KEY_SHARE_URL, StringUtils.defaultString(shareUrl, ""))
            return intent
        }
    }

    private var url: String? = null
    private var title: String? = null
    private var shareUrl: String? = null
    /**
     * These are read from the untyped "enterAnim" and "exitAnim" extras. They stay 0 when those
     * extras are absent, which makes finish skip the custom transition.
     */
    private var enterAnim: Int = 0
    private var exitAnim: Int = 0
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val webView: WebView by bindView(R.id.webView)
    private val progress: ProgressBar by bindView(R.id.progress)

    /**
     * Both injections receive this activity as their parameter.
     */
    private val jamSdkWebViewClient: JamSdkWebViewClient by inject { parametersOf(this) }
    private val jamSdkWebCookieHelper: JamSdkWebCookieHelper by inject { parametersOf(this) }
    /**
     * Assigned only in initWebView, so it is null until onCreate has run that far.
     */
    private var jamSdkWebChromeClient: JamSdkWebChromeClient? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val extras = intent.extras

        // Extras must be read before initToolbar, because initToolbar uses the title field to set
        // the toolbar title.
        if (extras != null) {
            handleExtras(intent, extras)
        }

        setContentView(R.layout.jamsdk_in_app_browser)

        initToolbar()
        initWebView()

        // A blank or missing URL leaves the WebView empty, with no error.
        if (StringUtils.isNotBlank(url)) {
            webView.loadUrl(url!!)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The share button appears only when a non-blank share URL was supplied. Its click shares
        // that URL as plain text through the system chooser.
        if (StringUtils.isNotBlank(shareUrl)) {
            menuInflater.inflate(R.menu.jamsdk_in_app_web_share_button, menu)
            menu?.findItem(R.id.jamsdk_in_app_share_menu)?.actionView.let {
                val item = it as FrameLayout
                item.setOnClickListener {
                    ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText(shareUrl)
                        .startChooser()
                }
            }
            return true
        }


        // Without a share URL, the default menu handling is used.
        return super.onCreateOptionsMenu(menu)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayUseLogoEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.subtitle = null
        // Pressing the toolbar's up arrow closes the screen immediately. It does not walk back
        // through the WebView history the way onBackPressed does.
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.setTitleTextAppearance(this, R.style.Jam_TextAppearance_Toolbar_Title_Black)
        toolbar.navigationIcon?.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(resources.getColor(R.color.jamsdk_black), BlendModeCompat.SRC_IN)
        if (StringUtils.isNotBlank(title)) {
            toolbar.title = title
            setTitle(title)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {

        // client
        jamSdkWebViewClient.addOverrideUriListener(this)
        // The same client instance is registered as the override listener and later passed to the
        // cookie helper. onDestroy removes the listener registration.
        webView.webViewClient = jamSdkWebViewClient
        jamSdkWebChromeClient = object : JamSdkWebChromeClient(this@JamSdkInAppBrowserActivity) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progress.progress = newProgress
                // Below 100 the bar is shown, and it is only touched if not already visible. At
                // 100 or more it is hidden. For example, 40 shows the bar and 100 sets it to GONE.
                if (newProgress < 100 && progress.visibility != View.VISIBLE) {
                    progress.visibility = View.VISIBLE
                } else if (newProgress >= 100) {
                    progress.visibility = View.GONE
                }
            }
        }
        webView.webChromeClient = jamSdkWebChromeClient

        // js interface
        // Answers only the own host's pages and the page that the browser was opened with.
        val jsInterface = JamSdkJsInterface(this) { isTrustedPage(webView.url) }
        webView.addJavascriptInterface(jsInterface, "jamApp")

        // cookie helper
        jamSdkWebCookieHelper.bind(webView, jamSdkWebViewClient)

        // View.setOnScrollChangeListener exists only from API 23, so older devices keep a fixed
        // toolbar elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val elevation = resources.getDimension(R.dimen.jamsdk_elevation_home_toolbar)
            // The toolbar is flat while the page is scrolled to the top. It is raised by the
            // dimension value once scrollY is non-zero.
            webView.setOnScrollChangeListener { _, _, scrollY, _, _ -> ViewCompat.setElevation(toolbar, if (scrollY == 0) 0.toFloat() else elevation) }
        }
    }

    private fun updateSubTitle(url: String?, webViewTitle: String?) {
        val uri = Uri.parse(url)
        if (StringUtils.containsIgnoreCase(webViewTitle, "http")
            || (StringUtils.equalsIgnoreCase(this.url, url)
                    && (StringUtils.isNotBlank(title) || StringUtils.containsIgnoreCase(uri.scheme, "file")))) {
            toolbar.setSubtitle(null)
            toolbar.setTitleTextAppearance(this, R.style.Jam_TextAppearance_Toolbar_Title_Black)
        } else {
            toolbar.subtitle = uri.host
            toolbar.setTitleTextAppearance(this, R.style.Jam_TextAppearance_Toolbar_Title_InAppBrowser)
        }
    }

    /**
     * The cases are checked in order. The launch URL with a supplied title keeps that title. While
     * a page is starting, the loading string is shown. A URL-like page title shows its host for
     * non-Jam hosts and app_name for Jam hosts. Otherwise the page title is used, or null when it
     * is blank.
     */
    private fun updateTitle(url: String?, webViewTitle: String?, start: Boolean) {
        val title: String?
        if (StringUtils.equalsIgnoreCase(this.url, url) && StringUtils.isNotBlank(this.title)) {
            setTitle(this.title)
            title = this.title
        } else if (start) {
            setTitle(R.string.jamsdk_main_loading)
            title = getString(R.string.jamsdk_main_loading)
        } else if (StringUtils.containsIgnoreCase(webViewTitle, "http")) {
            val uri = Uri.parse(webViewTitle)
            // Here the host is set on the toolbar directly, and the method returns before the
            // shared toolbar.title assignment at the end.
            if (!UrlSpec.isJamHost(uri)) {
                setTitle(uri.host)
                toolbar.title = uri.host
                return
            }
            setTitle(getString(R.string.app_name))
            title = getString(R.string.app_name)
        } else {
            if (StringUtils.isNotBlank(webViewTitle)) {
                title = webViewTitle
                setTitle(title)
            } else {
                title = null
                setTitle(title)
            }
        }
        toolbar.title = title
    }

    /**
     * Back first steps through the WebView history. The activity closes only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // The transition is overridden only when both animation IDs are non-zero. A single
        // provided animation is ignored.
        if (enterAnim != 0 && exitAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This reverses the addOverrideUriListener call made in initWebView.
        jamSdkWebViewClient.removeOverrideUriListener(this)
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * A URL is trusted when it is non-null and either UrlSpec.isJamHost accepts its host or it
     * equals the launch URL, ignoring case.
     */
    private fun isTrustedPage(url: String?): Boolean {
        return url != null && (UrlSpec.isJamHost(Uri.parse(url)) || StringUtils.equalsIgnoreCase(this.url, url))
    }

    /**
     * This is called by the WebView client with start=true, so a page other than the titled launch
     * URL shows the loading string until it finishes. Exceptions are logged and swallowed so that
     * title updates cannot crash the page load.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        url ?: return
        try {
            updateTitle(url, view?.title, true)
            updateSubTitle(url, view?.title)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Runs the same updates with start=false, letting the page's own title or host replace the
     * loading text.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        url ?: return
        try {
            updateTitle(url, view?.title, false)
            updateSubTitle(url, view?.title)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onOverrideUri(uri: Uri?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the chrome client. The safe call covers the case where
        // initWebView has not yet assigned it.
        jamSdkWebChromeClient?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        isRunningInAppBrowserActivity = false
        super.onPause()
    }

    override fun onResume() {
        isRunningInAppBrowserActivity = true
        super.onResume()
    }

    /**
     * Missing keys leave title, url and shareUrl null. The URL itself is not checked here, and
     * onCreate loads it only if it is not blank.
     */
    protected fun handleExtras(intent: Intent?, extras: Bundle?) {
        if (extras == null) return
        title = extras.getString(KEY_TITLE)
        url = extras.getString(KEY_URL)
        shareUrl = extras.getString(KEY_SHARE_URL)
        enterAnim = extras.getInt("enterAnim")
        exitAnim = extras.getInt("exitAnim")
    }

}
