/*
 * Shows a health-care guide page in a web view and lets the page's script drive navigation through
 * a bridge registered as "__DALRITIX_APP__". The page URL, an optional title and an image-detail
 * flag arrive as intent extras; the flag hides the app bar and turns the status bar black. Bridge
 * calls open a nested copy of this activity for a detail URL, start the cash flow through the
 * start manager, or finish with a result holding a tab key and URL. A nested copy's result is
 * passed upward only when both values are present.
 */
package com.dalritix.dalritix.v2.view.healthCare.guide

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalritix.cashhomt.app.start.CashHomtStartDelegate
import com.dalritix.cashhomt.app.start.CashHomtStartManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.ActivityHealthCareGuideBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class HealthCareGuideWebActivity : BindWebActivity<ActivityHealthCareGuideBinding>(),
    StatusBarLayout,
    AppBarLayout,
    HandleEdgeToEdgeWithColor {

    /**
     * EXTRA_PAGE_URL, EXTRA_TITLE and EXTRA_IMAGE_DETAIL_TYPE are read from the launching intent,
     * while EXTRA_TAB_KEY and EXTRA_URL travel back in result intents.
     */
    companion object {
        const val EXTRA_PAGE_URL = "EXTRA_PAGE_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TAB_KEY = "EXTRA_TAB_KEY"
        const val EXTRA_IMAGE_DETAIL_TYPE = "EXTRA_IMAGE_DETAIL_TYPE"
    }

    /**
     * Set only by initData, so it stays false for anything that reads it before initView runs.
     */
    private var isImageDetailType = false

    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    override val applyLegacySystemBarStyle: (() -> Unit)? = { initStatusBarLayout() }

    override fun setWebView(): CommonWebView = binding.wbHealthCareGuide

    override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(this)

    /**
     * Picks the same colour as initStatusBarLayout, so both paths agree.
     */
    override val statusBarColorResId: Int?
        get() {
            return if (isImageDetailType) {
                R.color.black
            } else {
                R.color.white
            }
        }

    override val isStatusBarLight: Boolean = true

    private val webViewClient by lazy { BaseWebViewClient() }

    /**
     * Registered during construction, as the Activity Result API requires. A nested page's result
     * is relayed only when both extras are non-empty, so a result carrying just a tab key is
     * dropped here.
     */
    private val guidePageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val tabKey = result.data?.getStringExtra(EXTRA_TAB_KEY)
            val url = result.data?.getStringExtra(EXTRA_URL)
            if (tabKey?.isNotEmpty() == true && url?.isNotEmpty() == true) {
                linkToHealthcareView(tabKey, url)
            }
        }
    }

    /**
     * Lazy, so the callbacks capture a fully built activity. Each lambda forwards to the private
     * method of the same name.
     */
    private val healthCareGuideBridge by lazy {
        HealthCareGuideBridgeImpl(
            moveToRunningCrewMain = { moveToRunningCrewMain() },
            linkToHealthcareView = { tabkey, url -> linkToHealthcareView(tabkey, url) },
            moveToHealthcareDetail = { url -> moveToHealthcareDetail(url) },
            moveToCashHomtWeb = { tabkey, url -> moveToCashHomtWeb(tabkey, url) },
        )
    }

    /**
     * Nullable so onDestroy can release it, after which the safe calls do nothing.
     */
    private var cashHomtStartManager: CashHomtStartDelegate? = CashHomtStartManager(this)

    override fun initWebView() {
        webView.apply {
            settings.apply {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            // The qualified this is required because inside apply a bare webViewClient would name
            // the WebView's own property.
            webViewClient = this@HealthCareGuideWebActivity.webViewClient
            webChromeClient = this@HealthCareGuideWebActivity.webChromeClient
            // The bridge is added before the page URL is posted so the loaded page can reach it.
            // Without EXTRA_PAGE_URL no page loads.
            addJavascriptInterface(healthCareGuideBridge, "__DALRITIX_APP__")
            intent.getStringExtra(EXTRA_PAGE_URL)?.let(::postUrl)
        }
    }

    override fun initView() {
        // Must run first because the app bar and status-bar code read isImageDetailType.
        initData()
        initAppBarLayout()
        initObserve()

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun initData() {
        isImageDetailType = intent.getBooleanExtra(EXTRA_IMAGE_DETAIL_TYPE, false)
    }

    override fun initStatusBarLayout() {
        val statusBarColor = if (isImageDetailType) R.color.black else R.color.white
        setStatusBarColor(
            context = this,
            window = window,
            isLightColor = true,
            colorResource = statusBarColor,
        )
    }

    override fun initAppBarLayout() {
        // Only visibility depends on the flag; the app bar is still configured below.
        binding.appBar.root.visible(!isImageDetailType)
        setAppBar(
            backgroundColor = R.color.white,
            title = R.string.health_care,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.ic_back_black,
            onBackClick = { onBackPressed() },
        )

        // A non-empty intent title replaces the health_care string resource.
        val title = intent.getStringExtra(EXTRA_TITLE)
        if (!title.isNullOrEmpty()) {
            setAppBarTitleText(title)
        }
    }

    private fun initObserve() {
        cashHomtStartManager?.collectCashHomtEffect()
    }

    private fun moveToCashHomtWeb(tabkey: String?, url: String?) {
        // The tab key and URL are only logged; the start manager does not receive them.
        CLog.i("moveToCashHomtWeb, tabkey: $tabkey, url: $url")
        cashHomtStartManager?.startCashHomt()
    }

    /**
     * Empty values are left out of the result, and the result is set before finishing so the
     * caller receives it.
     */
    private fun linkToHealthcareView(tabKey: String?, url: String?) {
        val intent = Intent().apply {
            if (!tabKey.isNullOrEmpty()) {
                putExtra(EXTRA_TAB_KEY, tabKey)
            }
            if (!url.isNullOrEmpty()) {
                putExtra(EXTRA_URL, url)
            }
        }
        setResult(RESULT_OK, intent)
        backPressedCallback.handleOnBackPressed()
    }

    private fun moveToHealthcareDetail(url: String?) {
        CLog.i("moveToHealthcareDetail(url: $url)")
        if (url.isNullOrEmpty()) return
        // The nested copy gets no title or image-detail flag, so it uses the defaults.
        val intent = Intent(this, HealthCareGuideWebActivity::class.java)
            .apply {
                putExtra(EXTRA_PAGE_URL, url)
            }
        guidePageLauncher.launch(intent)
    }

    private fun moveToRunningCrewMain() {
        // Carries no URL, so a parent guide page's launcher will not relay it.
        val intent = Intent().apply {
            putExtra(EXTRA_TAB_KEY, HealthCarePage.RUNNING.lowerName)
        }
        setResult(RESULT_OK, intent)
        backPressedCallback.handleOnBackPressed()
    }

    override fun onDestroy() {
        // Released before super.onDestroy, and the reference is cleared afterwards.
        cashHomtStartManager?.destroy()
        cashHomtStartManager = null
        super.onDestroy()
    }

    override val layoutId = R.layout.activity_health_care_guide

    /**
     * Invoked directly by the navigation methods and also registered with the dispatcher; in both
     * cases it simply finishes.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
}
