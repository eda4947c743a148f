/*
 * Base activity that applies lock-screen visibility, then calls the subclass's initView in
 * onCreate, logs lifecycle callbacks through CLog, and implements BaseProgress by overlaying an
 * inflated progress layout on the content view. The show and hide methods share isShowLoadingView
 * and the cached progressView. A cancellable overlay is dismissed by tapping it or by Back. A
 * non-cancellable one makes the window ignore touches until it is hidden.
 */
package com.dalritix.dalritix.v2.base.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.base.BaseProgress
import com.dalritix.dalritix.v2.util.CLog
import java.util.Locale

abstract class BaseActivity : AppCompatActivity(), BaseProgress {

    /**
     * True between an overlay being attached and the next hide; onBackPressed reads it.
     */
    private var isShowLoadingView: Boolean = false
    /**
     * Inflated on first show, reused afterwards, and dropped in onDestroy.
     */
    private var progressView: View? = null

    open val progressLayoutRes: Int = R.layout.dialog_common_progress
    open val isProgressCancellable: Boolean = false
    /**
     * Defaults to true, so every subclass shows over the lock screen unless it overrides this.
     */
    open fun isShowWhenLocked(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLockScreenSettings()
        initView()

        loggingLifeCycle("onCreate")
    }

    override fun onResume() {
        super.onResume()
        loggingLifeCycle("onResume")
    }

    override fun onPause() {
        super.onPause()
        loggingLifeCycle("onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoadingView()
        progressView = null

        loggingLifeCycle("onDestroy")
    }

    override fun onRestart() {
        super.onRestart()
        loggingLifeCycle("onRestart")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loggingLifeCycle("onNewIntent")
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A non-cancellable overlay does not consume Back, so the press goes to the default
        // handling.
        if (isShowLoadingView && isProgressCancellable) {
            hideLoadingView()
        } else {
            super.onBackPressed()
        }
    }

    abstract fun initView()

    private fun loggingLifeCycle(lifeCycle: String) {
        CLog.lc("$lifeCycle:::$this")
    }

    protected fun initLockScreenSettings() {
        if (isShowWhenLocked()) {
            try {
                // From API 27 the activity method is used, except on brands starting with lg;
                // unlike the flag branches, this path does not dismiss the keyguard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    val brand = Build.BRAND.lowercase(Locale.getDefault())
                    // LG devices keep using the window flags
                    if (brand.startsWith("lg")) {
                        window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                    } else {
                        setShowWhenLocked(true)
                    }
                } else {
                    window?.addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    )
                }
            } catch (e: Exception) {
                // Failures are only logged, so onCreate continues.
                CLog.e(e.message)
            }
        }
    }

    /**
     * Undoes initLockScreenSettings with the same API and brand split; this class never calls it.
     */
    protected fun resetLockScreenSettings() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                val brand = Build.BRAND.lowercase(Locale.getDefault())
                if (brand.startsWith("lg")) {
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                } else {
                    setShowWhenLocked(false)
                }
            } else {
                window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
    }

    override fun showLoadingView() {
        // Removing the current overlay first keeps repeated calls from adding the same view twice.
        hideLoadingView()

        progressView ?: run {
            LayoutInflater.from(this).inflate(progressLayoutRes, null, false)?.let { progressView = it }
        }

        if (isProgressCancellable) {
            progressView?.setOnClickListener { hideLoadingView() }

        } else {
            // Only a non-cancellable overlay blocks touches on the whole window.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
        progressView?.let {
            findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT).addView(it)
            isShowLoadingView = true
        }
    }

    override fun hideLoadingView() {
        // The flag is cleared unconditionally, so a call without a prior show still restores touch
        // input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        progressView?.let {
            findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT).removeView(it)
            isShowLoadingView = false
        }
    }

}
