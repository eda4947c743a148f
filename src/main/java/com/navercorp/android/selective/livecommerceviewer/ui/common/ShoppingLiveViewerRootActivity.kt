/*
 * Hosts the live viewer: it takes a ShoppingLiveViewerRequestInfo from the "liveViewerRequestInfo"
 * intent extra, puts a ShoppingLiveViewerPagerFragment into R.id.layout_fragment and passes
 * lifecycle, key, focus, back and activity-result events to that pager or its active fragment. In
 * onCreate the night mode is applied and the request is checked before any layout is inflated. A
 * later intent is handled in onNewIntent: the same request only hides an open modal, and a
 * different one goes through changeLive, which swaps in a new pager.
 * ShoppingLiveViewerSdkConfigsManager is told about start, stop, broadcast changes and the viewer
 * finishing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.describeDisplayConfig
import com.navercorp.android.selective.livecommerceviewer.tools.extension.findFragmentById
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableExtraCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.replaceFragment
import com.navercorp.android.selective.livecommerceviewer.tools.extension.replaceWithAnimations
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.isDarkMode
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory

class ShoppingLiveViewerRootActivity : AppCompatActivity(), IShoppingLiveViewerRoot {
    /**
     * The hash code is worked out once and reused in every log line, so log entries from different
     * instances can be told apart.
     */
    private val hashCodeLazy: Lazy<Int> = lazy { hashCode() }
    private fun getHashCodeValue(): Int {
        return hashCodeLazy.value
    }

    private fun getPagerFragment(): ShoppingLiveViewerPagerFragment? {
        return findFragmentById(R.id.layout_fragment) as? ShoppingLiveViewerPagerFragment
    }

    private fun getCurrentFragment(): ShoppingLiveViewerFragment? {
        return getPagerFragment()?.activeFragment
    }

    override fun isValidForChangeLive(info: ShoppingLiveViewerRequestInfo): Boolean {
        return super.isValidForChangeLive(info)
    }

    private fun applyNightMode() {
        // Example: useDarkMode false gives MODE_NIGHT_NO whatever the app uses. With useDarkMode
        // true and the app on FOLLOW_SYSTEM or UNSPECIFIED, the current system theme picks YES or
        // NO. Any other app mode, such as MODE_NIGHT_YES, is passed through unchanged.
        val serviceAppMode = AppCompatDelegate.getDefaultNightMode()
        val isFollowSystem = serviceAppMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || serviceAppMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        val viewerMode = when {
            !ShoppingLiveViewerSdkUiConfigsManager.useDarkMode -> AppCompatDelegate.MODE_NIGHT_NO
            isFollowSystem -> if (isDarkMode(this)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            else -> serviceAppMode
        }
        // The mode is set only on this activity's delegate, so the host app's default night mode
        // is left alone.
        delegate.setLocalNightMode(viewerMode)
        ShoppingLiveViewerLogger.log(
            TAG,
            "$TAG > serviceAppMode:$serviceAppMode viewerMode:$viewerMode\ndexModeCheckLog=${this.describeDisplayConfig()} \nhashCode:${getHashCodeValue()}"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getCurrentFragment()?.handlePipRequest(requestCode)
    }

    override fun onBackPressed() {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onBackPressed() > hashCode:${getHashCodeValue()}")
        // The pager can swallow back presses. If no pager is attached, or it does not block,
        // default back handling runs.
        if ((supportFragmentManager.findFragmentById(R.id.layout_fragment) as? ShoppingLiveViewerPagerFragment)?.isBackPressBlocked() == true) {
            return
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyNightMode()
        val requestInfo = intent?.getParcelableExtraCompat("liveViewerRequestInfo", ShoppingLiveViewerRequestInfo::class.java)
        // Both checks happen before setContentView and initialize, so an invalid start finishes
        // without inflating layout or initializing the root.
        if (finishIfNeeded(requestInfo)) {
            return
        }

        ShoppingLiveViewerLogger.log(TAG, "$TAG > onCreate() > hashCode:${getHashCodeValue()}")
        setContentView(R.layout.activity_live_viewer_shopping)
        initialize(this)
        // Past finishIfNeeded, requestInfo is non-null here.
        requestInfo?.let {
            replaceFragment(
                ShoppingLiveViewerPagerFragment.newInstance(it),
                R.id.layout_fragment
            )
        }
    }

    override fun onDestroy() {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onDestroy() > hashCode:${getHashCodeValue()}")
        // These values are read before release() and super.onDestroy(), while the pager and its
        // active fragment can still be reached. Without an active fragment all three are null.
        val currentLiveId = getCurrentFragment()?.getRequestInfo()?.getViewerId()
        val currentLiveCode = getCurrentFragment()?.getStatusText()
        val viewerType = getCurrentFragment()?.getRequestInfo()?.getViewerType()?.viewerType
        ShoppingLiveViewerSdkConfigsManager.onLiveSolutionViewerFinished(currentLiveId, currentLiveCode, viewerType)
        release()
        super.onDestroy()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        getPagerFragment()?.onVolumeKey(keyCode)
        // The key is only passed to the pager. The super result is still returned, so default key
        // handling is not consumed.
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val viewerRequestInfo =
            intent?.getParcelableExtraCompat("liveViewerRequestInfo", ShoppingLiveViewerRequestInfo::class.java)
        // The pager is looked up by tag here, not by container id. If there is no pager or no
        // active fragment, the new intent is ignored entirely.
        val pagerFragment = supportFragmentManager.findFragmentByTag(ShoppingLiveViewerPagerFragment.TAG) as? ShoppingLiveViewerPagerFragment ?: return
        val activeFragment = pagerFragment.activeFragment ?: return
        val currentRequest = activeFragment.getRequestInfo()
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onNewIntent() > hashCode:${getHashCodeValue()} > new=${viewerRequestInfo?.url} > current:${currentRequest?.url}")
        // A request equal to the current one keeps the running live and only closes a visible
        // modal. A null request, as sent by startWithoutRequest, changes nothing.
        if (viewerRequestInfo != null && viewerRequestInfo.equalsValue(currentRequest)) {
            if (ShoppingLiveViewerWebViewProviderFactory.isModalVisible()) ShoppingLiveViewerWebViewProviderFactory.hideModal()
        } else {
            viewerRequestInfo?.let {
                changeLive(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onPause() > hashCode:${getHashCodeValue()}")
        // Disables the transition animation when leaving this activity.
        overridePendingTransition(0, 0)
        // The reset is posted to the decor view, so it runs after the current pause work on the
        // main thread.
        window.decorView.post {
            ShoppingLiveViewerAceClient.reset()
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onPictureInPictureModeChanged > hashCode:${getHashCodeValue()} > isInPictureInPictureMode: $isInPictureInPictureMode")
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onRestart() {
        super.onRestart()
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onRestart() > hashCode:${getHashCodeValue()}")
    }

    override fun onResume() {
        super.onResume()
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onResume() > hashCode:${getHashCodeValue()} ")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is cleared after super, so a recreated activity gets an empty bundle and
        // builds its pager again from the intent.
        outState.clear()
    }

    override fun onStart() {
        super.onStart()
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onStart() > hashCode:${getHashCodeValue()}")
        // Paired with onLiveViewerStop in onStop.
        ShoppingLiveViewerSdkConfigsManager.onLiveViewerStart(this)
    }

    override fun onStop() {
        super.onStop()
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onStop() > hashCode:${getHashCodeValue()}")
        ShoppingLiveViewerSdkConfigsManager.onLiveViewerStop(this)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        ShoppingLiveViewerLogger.log(TAG, "$TAG > onUserLeaveHint() > hashCode:${getHashCodeValue()}")
        getCurrentFragment()?.onUserLeaveHint()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        getPagerFragment()?.hasFocus(hasFocus)
    }

    /**
     * Check if invalid request came. then finish
     */

    private fun finishIfNeeded(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): Boolean {
        return when {
            // The SDK check comes first, so an uninitialized SDK finishes the activity even when a
            // request is present.
            !ShoppingLiveViewerSdkManager.isInitialized() -> {
                ShoppingLiveViewerLogger.log(TAG, "$TAG > finishIfNeed > isInitialized not > hashCode:${getHashCodeValue()}")
                finish()
                true
            }

            viewerRequestInfo == null -> {
                ShoppingLiveViewerLogger.log(TAG, "$TAG > finishIfNeed > viewerRequestInfo == null > hashCode:${getHashCodeValue()}")
                finish()
                true
            }

            else -> false
        }
    }


    override fun initialize(context: Context) {
        super.initialize(context)
    }

    override fun changeLive(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        if (!isValidForChangeLive(viewerRequestInfo)) return
        ShoppingLiveViewerLogger.log(TAG, "$TAG > changeLive() > hashCode:${getHashCodeValue()} > viewerRequestInfo.url=${viewerRequestInfo.url}")
        // When there is no active fragment, the previous broadcast is reported as id 0 with the
        // LIVE type.
        val beforeLiveId = getCurrentFragment()?.getRequestInfo()?.getViewerId() ?: 0L
        val beforeViewerType =
            getCurrentFragment()?.getRequestInfo()?.getViewerType()?.viewerType ?: ShoppingLiveViewerType.LIVE.viewerType
        // The change is reported and initExtra runs before the new pager replaces the old one.
        ShoppingLiveViewerSdkConfigsManager.onLiveSolutionBroadcastChanged(
            beforeLiveId,
            beforeViewerType,
            viewerRequestInfo.getViewerId(),
            viewerRequestInfo.getViewerType().viewerType
        )
        ShoppingLiveViewerSdkManager.initExtra(viewerRequestInfo, this)
        // addToBackStack is false, so back does not return to the previous live.
        supportFragmentManager.replaceWithAnimations(
            ShoppingLiveViewerPagerFragment.newInstance(viewerRequestInfo),
            R.id.layout_fragment,
            enterAnimation = viewerRequestInfo.enterAnimation,
            exitAnimation = viewerRequestInfo.exitAnimation,
            popEnterAnimation = viewerRequestInfo.popEnterAnimation,
            popExitAnimation = viewerRequestInfo.popExitAnimation,
            enableAnim = viewerRequestInfo.enableAnim,
            addToBackStack = false
        )

    }

    override fun release() {
        super.release()
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerRootActivity"

        fun start(
            context: Context,
            viewerRequestInfo: ShoppingLiveViewerRequestInfo
        ) {
            val intent = Intent(context, getActivityClass())
            // With REORDER_TO_FRONT, an existing instance is brought forward and gets the intent
            // through onNewIntent instead of a new onCreate.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // This key must match the one read in onCreate and onNewIntent.
            intent.putExtra("liveViewerRequestInfo", viewerRequestInfo)
            context.startActivity(intent)
        }

        fun startWithoutRequest(context: Context) {
            // No request extra is added: a new instance finishes in finishIfNeeded, and an
            // existing one just comes to the front.
            val intent = Intent(context, getActivityClass())
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }

        private fun getActivityClass(): Class<ShoppingLiveViewerRootActivity> {
            return ShoppingLiveViewerRootActivity::class.java
        }
    }
}
