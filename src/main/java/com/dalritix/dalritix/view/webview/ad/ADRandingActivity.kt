/*
 * Resolves a URL passed in the launching intent and opens the result in an external browser.
 * onCreate turns off the transition animation and calls loadData, which shows the progress view
 * and hands the EXTRA_URL string to the presenter. The presenter answers through showOtherBrowser,
 * which launches the browser and closes this screen. onDestroy forwards to the presenter so that a
 * pending resolution is cancelled.
 */
package com.dalritix.dalritix.view.webview.ad

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseActivity
import com.dalritix.dalritix.databinding.ActivityAdRandingBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink

/**
 * Resolves the ad landing URL and opens the result in an external browser.
 */
class ADRandingActivity :
    BaseActivity(R.layout.activity_ad_randing), ADRandingContract.View {

    private val binding by lazy {
        // Binds to the first child of the content frame, so it can be used only after the layout
        // has been set as the content view.
        ActivityAdRandingBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private val presenter: ADRandingContract.Presenter by lazy { ADRandingPresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(0, 0)
        loadData()
    }

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
    }

    override fun showOtherBrowser(url: String) {
        OutLink.startOutBrowser(this, Uri.parse(url))
        binding.progress.gone()
        finish()
    }

    override fun loadData() {
        binding.progress.visible()
        // With no extras or no EXTRA_URL string, nothing is requested and the progress view stays
        // shown.
        intent?.extras?.let { bundle ->
            bundle.getString(EXTRA_URL)?.let { url ->
                presenter.requestUrlResolutionTask(url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation is also suppressed.
        overridePendingTransition(0, 0)
    }
}
