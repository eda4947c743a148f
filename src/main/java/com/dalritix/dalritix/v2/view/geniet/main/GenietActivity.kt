/*
 * On creation, the activity hands the user off to the Geniet market URL and closes itself.
 * onCreate calls moveToExternalGeniet, which reads the URL's id query parameter as a package name
 * and checks whether that package is installed. It logs an analytics event only when the home-menu
 * extra is set, opens the URL through LinkUtil, then finishes. The overridden finish reports
 * RESULT_OK when the drawer extra was true. The view, observe, event, app bar and status bar hooks
 * are empty.
 */
package com.dalritix.dalritix.v2.view.geniet.main

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityGenietBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.geniet.SnackBarCustomUtil
import com.dalritix.util.common.UrlUtils

class GenietActivity :
    BindViewModelActivity<ActivityGenietBinding, GenietViewModel>(),
    AppBarLayout, StatusBarLayout {

    companion object {
        const val EXTRA_TAB_POSITION = "EXTRA_TAB_POSITION"
        const val EXTRA_IS_OPENED_DRAWER = "EXTRA_IS_OPENED_DRAWER"
        const val EXTRA_IS_ENTER_TO_HOME_MENU = "EXTRA_IS_ENTER_TO_HOME_MENU"
        const val BRIDGE_NAME = "geniet"
        const val SERVICE_CODE = "dalritix"
    }

    override val layoutId: Int
        get() = R.layout.activity_geniet

    override val viewModel: GenietViewModel by viewModels()

    override val progressLayoutRes: Int = R.layout.dialog_geniet_progress

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val showLoadingView: () -> Unit
        get() = { showLoadingView() }

    override val hideLoadingView: () -> Unit
        get() = { hideLoadingView() }

    /**
     * Read once, on first access in finish(); false when the extra is absent.
     */
    private val isOpenDrawer: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_OPENED_DRAWER, false)
    }

    override fun initView() {
    }

    override fun initObserve() {
    }

    override fun onViewEvent(event: Any) {
    }

    override fun initAppBarLayout() {
    }

    override fun initStatusBarLayout() {
    }

    var isIgnoreBackPressed = false

    /**
     * Loads both animations from the application context on each call. Slide-out goes in as the
     * down animation and slide-in as the up animation for the text shown in tvGenietToast.
     */
    fun showSnackBarByWebView(text: String) {
        lateinit var slideOut: android.view.animation.Animation
        lateinit var slideIn: android.view.animation.Animation
        slideOut = AnimationUtils.loadAnimation(
            DalriTixApp.getGlobalApplicationContext(),
            R.anim.slide_out_top
        )
        slideIn = AnimationUtils.loadAnimation(
            DalriTixApp.getGlobalApplicationContext(),
            R.anim.slide_in_top
        )
        SnackBarCustomUtil.showSnackBarCustom(
            this,
            binding.tvGenietToast,
            text,
            downAnimation = slideOut,
            upAnimation = slideIn
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the intent and the base setup are in place before the
        // activity finishes itself.
        moveToExternalGeniet()
    }

    private fun moveToExternalGeniet() {
        val isEnterToHomeMenu = intent.getBooleanExtra(EXTRA_IS_ENTER_TO_HOME_MENU, false)
        val genietMarketUri = Uri.parse(UrlUtils.GENIET_MARKET_URL)
        // A missing id parameter becomes an empty string, so isInstalledApp always receives a
        // non-null name.
        val genietId = genietMarketUri.getQueryParameter("id").orEmpty()

        // The install check only chooses the logged landing value; the same URL is opened either
        // way.
        logGenietEnterEvent(isEnterToHomeMenu, isInstalledApp(this, genietId))
        startGenietForUrl()
        // Finishing right after the launch keeps this pass-through activity off the back stack.
        finish()
    }

    private fun startGenietForUrl() {
        LinkUtil(this).startActivityForUrl(UrlUtils.GENIET_MARKET_URL, false)
    }

    /**
     * Logs only for home-menu entries, with landing "app" when installed, otherwise "store".
     */
    private fun logGenietEnterEvent(isEnterToHomeMenu: Boolean, isInstalledGeniet: Boolean) {
        if (isEnterToHomeMenu) {
            FirebaseEventUtils.event(
                "dalritix_event",
                FirebaseEventUtils.createParams(
                    "dalritix_homescreen_geniet_enter",
                    Pair("landing", if (isInstalledGeniet) "app" else "store")
                )
            )
        }
    }

    /**
     * API 33 and up uses the PackageInfoFlags overload, API 28 to 32 passes
     * GET_SIGNING_CERTIFICATES as an int, and older versions use GET_SIGNATURES. Only whether a
     * PackageInfo comes back matters. NameNotFoundException maps to false, and other exceptions
     * propagate.
     */
    private fun isInstalledApp(context: Context, packageName: String): Boolean {
        return try {
            val packageInfo = context.packageManager.let {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        it.getPackageInfo(
                            packageName,
                            PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()),
                        )
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        it.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    }

                    else -> {
                        it.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    }
                }
            }
            packageInfo != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun finish() {
        // When the extra is false, no result is set, so the caller gets the default result.
        if (isOpenDrawer) {
            setResult(RESULT_OK)
        }
        super.finish()
    }
}
