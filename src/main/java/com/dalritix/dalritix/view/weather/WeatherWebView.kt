/*
 * Hosts the weather web page and a banner ad view, acting as the View for WeatherPresenter.
 * onCreate sets the layout, wires up the presenter and configures the web view before it starts
 * loading, so the presenter's callbacks find both wv and mbv ready. The banner's resume, pause and
 * destroy calls follow the activity's lifecycle.
 */
package com.dalritix.dalritix.view.weather

import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity
import com.dalritix.dalritix.util.view.MediationBannerView

import kotlinx.android.synthetic.main.activity_webview_weather.*

class WeatherWebView : NoneMenuAppBarActivity(), WeatherContract.View {

    private lateinit var presenter: WeatherContract.Presenter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_weather)
        
        setAppBarTitle(R.string.s_weather)
        initPresenter()
        initWebView()
        loadData()
    }

    private fun initPresenter() {
        presenter = WeatherPresenter()
        // This must come before loadData; without it, the first presenter callback would fail on
        // its uninitialized view.
        presenter.attachView(this)
    }

    private fun initWebView() {
        wv.apply {
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClient()
            settings.apply {
                // JavaScript and DOM storage are switched on before any URL is loaded, since
                // loadData runs after this.
                javaScriptEnabled = true
                domStorageEnabled = true
                // mixedContentMode exists only from Lollipop onward, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }
        }
    }

    private fun loadData() {
        presenter.apply {
            loadWeather()
            loadAdBanner()
        }
    }

    override fun refreshWeatherWebView(url: String) {
        wv.loadUrl(url)
    }
    
    override fun setAdBanner(list: java.util.ArrayList<MediationBannerView.AdType>, refreshSeconds: Int) {
        // The order, tag, refresh interval and all ad keys are set before start(), which runs
        // last.
        mbv.apply {
            setAdTypeOrder(list)
            setFirebaseTag("weather")
            setRefreshSeconds(refreshSeconds)
            setAdKeyMEZZO(getString(R.string.s_mezzo_weather_ad_id))
            setAdKeyCAULY(getString(R.string.s_cauly_weather_ad_id))
            setadKeyEXELBID(getString(R.string.s_exelbid_weather_ad_id))
            setadKeyADFIT(getString(R.string.s_adfit_weather_ad_id))
            setadKeyADPIE(getString(R.string.s_adpie_weather_ad_id))
            start()
        }
    }
    
    override fun onClickAppBarBackBtn() {
        // The app bar back button behaves the same as the system back button.
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        mbv.onResume()
    }

    override fun onPause() {
        super.onPause()
        mbv.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mbv.onDestroy()
    }
}
