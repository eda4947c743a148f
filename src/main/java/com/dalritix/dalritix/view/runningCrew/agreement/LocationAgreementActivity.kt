/*
 * Shows the location agreement page in a web view on top of the base web view activity. It
 * supplies the binding, the web view and a chrome client, styles the app bar, and loads the page
 * with zoom enabled.
 */
package com.dalritix.dalritix.view.runningCrew.agreement

import android.os.Bundle
import android.view.LayoutInflater
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewActivity
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.ActivityLocationAgreementBinding
import com.dalritix.dalritix.util.view.CommonWebView

class LocationAgreementActivity : BaseWebViewActivity<ActivityLocationAgreementBinding>(){

    override fun setWebView(): CommonWebView {
        return binding.wvAgreement
    }

    override fun setWebChromeClient(): BaseWebChromeClient {
        return BaseWebChromeClient(this)
    }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityLocationAgreementBinding {
        return ActivityLocationAgreementBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitleColor(R.color.c_5e5050)
        setAppBarTitle(R.string.running_crew_location_agreement_title)
        setBackButtonImage(R.drawable.ic_back_brwon)
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    /**
     * Enables pinch zoom and on-screen zoom controls. The load is posted 300 ms later on the web
     * view's handler, so it runs after initWebView returns rather than during it.
     */
    override fun initWebView() {
        with(binding.wvAgreement) {
            webViewClient = BaseWebViewClient()

            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = true
            postDelayed({
                loadUrl("https://app.example/privacy/location.html")
            }, 300)
        }
    }
}
