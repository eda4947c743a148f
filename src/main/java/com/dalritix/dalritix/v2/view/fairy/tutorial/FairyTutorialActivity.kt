/*
 * Shows a tutorial image in portrait, then opens the cashback screen for the passed business id
 * through FairySDKHelper and closes itself. This happens either five seconds after initView runs
 * or when the user taps anywhere on the root view. Both paths share the lazy coroutine job: the
 * first access launches the timer, and a tap or onStop cancels it so goToCashback is not reached
 * twice.
 */
package com.dalritix.dalritix.v2.view.fairy.tutorial

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFairyTutorialBinding
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.brilalio.core.extentions.toToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FairyTutorialActivity : BindActivity<ActivityFairyTutorialBinding>() {
    /**
     * Falls back to an empty string when the intent carries no extra or a null one, so
     * goToCashback always receives a non-null id.
     */
    private val businessId by lazy {
        intent.getStringExtra(EXTRA_BUSINESS_ID) ?: ""
    }

    /**
     * Launched with the default start mode on first access, so the timer begins at that point; the
     * job.start() call that follows it has no further effect.
     */
    private val job by lazy {
        lifecycleScope.launch {
            delay(5000)
            goToCashback()
        }
    }

    override val layoutId = R.layout.activity_fairy_tutorial

    override fun initView() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_fairytutorial_general_enter")
        initScreenOrientation()
        initClickListener()
        initTutorialImage()
        startCountDown()
    }

    /**
     * Orientation requests are dropped on API 26 only; every other version passes them to the
     * platform.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    private fun initScreenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun initClickListener() {
        binding.root.setOnClickListener {
            // Cancelling first keeps the pending timer from opening the cashback screen a second
            // time.
            job.cancel()
            goToCashback()
        }
    }

    private fun initTutorialImage() {
        Glide.with(this).load(R.drawable.img_pairy_tutorial).into(binding.ivTutorial)
    }

    private fun startCountDown() {
        job.start()
    }

    /**
     * SDK errors appear as a toast such as "Failed(null)" when errorCode is null; finish runs
     * right after the call whether or not the callback fires.
     */
    private fun goToCashback() {
        FairySDKHelper.goToCashback(this, businessId) { errorCode, message ->
            (message + "(${errorCode?.name})").toToast(this)
        }
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Stops the timer so the cashback screen is not launched after the screen leaves the
        // foreground.
        job.cancel()
    }

    companion object {
        const val EXTRA_BUSINESS_ID = "EXTRA_BUSINESS_ID"
        fun getIntent(context: Context, businessId: String?): Intent {
            val intent = Intent(context, FairyTutorialActivity::class.java)
            intent.putExtra(EXTRA_BUSINESS_ID, businessId)
            return intent
        }
    }
}
