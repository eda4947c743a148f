/*
 * Links the weather screen to its presenter, which loads data and pushes back a page URL and a
 * banner ad order.
 */
package com.dalritix.dalritix.view.weather

import com.dalritix.dalritix.util.view.MediationBannerView

interface WeatherContract {

    interface View {
        fun setAdBanner(list: java.util.ArrayList<MediationBannerView.AdType>, refreshSeconds: Int)
        fun refreshWeatherWebView(url: String)
    }

    interface Presenter {
        fun attachView(v: View)
        fun loadWeather()
        fun loadAdBanner()
    }

}
