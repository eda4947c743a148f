/*
 * Hosts one CommonWebViewFragment for a URL passed in the launch intent, and finishes at once when
 * that URL is missing or empty. The companion start builds the intent. onCreate inflates the
 * layout, subscribes to the event bus for FinishWebView, then places the fragment. A later intent
 * delivered to a running instance loads its URL into the same fragment instead of creating a new
 * one. Back presses go to the fragment first, and the bus subscription is cleared in onDestroy.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.replaceFragment
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLightStatusBarIcons
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setStatusBarColor
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import io.reactivex.disposables.CompositeDisposable

class CommonWebViewActivity : AppCompatActivity() {

    private val TAG = CommonWebViewActivity::class.java.simpleName
    /**
     * Holds the FinishWebView subscription; clearing it in onDestroy stops the bus from calling
     * finish on a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set only in addWebViewFragment; it stays null when the activity finished for lack of a URL,
     * and onNewIntent then loads nothing.
     */
    private var webViewFragment: CommonWebViewFragment? = null

    private fun observeFinishEvents() {
        // Clearing first means a repeated call leaves at most one subscription active.
        disposables.clear()
        disposables.add(EventBus.observe()
            .filter { event -> event is Events.FinishWebView }
            .subscribe {
                ShoppingLiveViewerLogger.logDebug(TAG, "CommonWebViewActivity > init(): event is Events.FinishWebView")
                finish()
            })
    }

    private fun applyStatusBarStyle() {
        setLightStatusBarIcons(true)
        setStatusBarColor(Color.WHITE)
    }

    override fun onBackPressed() {
        val activeFragment = supportFragmentManager.findFragmentByTag(CommonWebViewFragment.fragmentTag()) as? CommonWebViewFragment

        // Default back handling runs unless the fragment reports that it consumed the press; a
        // fragment not found under the tag counts as not consumed.
        if (activeFragment?.handleBackPressed() != true) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_web_view)
        observeFinishEvents()
        addWebViewFragment()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Uses the same extra key that start writes.
        intent?.getStringExtra("com.navercorp.android.selective.live.url")
            ?.let {
                webViewFragment?.loadUrl(it)
            } ?: kotlin.run {
            ShoppingLiveViewerLogger.logError(TAG, "onNewIntent ==> ", NullPointerException("onNewIntent url is blank"))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only at creation.
        applyStatusBarStyle()
    }

    private fun addWebViewFragment() {
        // A null or empty URL finishes the activity immediately; any other value creates the
        // fragment with the default isBottomNavigationShow of true, so its bottom bar is shown.
        intent.getStringExtra("com.navercorp.android.selective.live.url")?.takeIf { it.isNotEmpty() }?.let { url ->
            webViewFragment = CommonWebViewFragment.newInstance(url)
            webViewFragment?.apply {
                replaceFragment(this, R.id.layout_fragment)
            } ?: kotlin.run {
                ShoppingLiveViewerLogger.logError(TAG, "addWebViewFragment ==> ", NullPointerException("currentFragment is Null"))
            }
        } ?: finish()
    }

    companion object {
        fun start(context: Context, url: String, isStartPip: Boolean) {
            // Both branches reorder an existing instance to the front, which then receives the URL
            // in onNewIntent. With isStartPip false, NO_USER_ACTION is added, so the activity
            // paused by this launch does not get onUserLeaveHint.
            val flag = if (isStartPip) {
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            } else {
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
            }
            Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra(
                    "com.navercorp.android.selective.live.url",
                    url
                )
                flags = flag
            }.apply {
                context.startActivity(this)
            }
        }
    }
}
