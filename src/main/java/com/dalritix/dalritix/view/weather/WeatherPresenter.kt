/*
 * Turns weather data into a page URL and ad settings into a banner ad order, then pushes both to
 * the attached View. Weather arrives either from a one-shot WeatherManager request or from
 * Observer notifications, and both paths end in makeUrl. attachView must run before any load or
 * update, because every callback reads the lateinit view.
 */
package com.dalritix.dalritix.view.weather

import android.net.Uri

import com.dalritix.dalritix.util.UpdatePoint
import com.dalritix.dalritix.util.WeatherManager
import com.dalritix.dalritix.util.selectLimit
import com.dalritix.dalritix.util.selectVersion
import com.dalritix.dalritix.util.view.MediationBannerView
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo
import com.dalritix.util.network.model.SettingBucket
import com.dalritix.util.network.model.weather.Weather
import com.dalritix.util.network.model.WalkStatistics

import java.util.Observable
import java.util.Observer

class WeatherPresenter: WeatherContract.Presenter, Observer {
    
    private lateinit var view: WeatherContract.View
    
    override fun attachView(v: WeatherContract.View) {
        view = v
    }

    override fun loadWeather() {
        // A null result is dropped silently, so no URL is loaded for that request.
        WeatherManager.getInstance().invoke(object : WeatherManager.OnCompleteListener {
            override fun onWeatherCompleted(result: Weather.Result?, updatePoint: UpdatePoint?) {
                result?.let { makeUrl(it) }
            }
        }, updatePoint = UpdatePoint.DRAWER)
    }

    override fun loadAdBanner() {
        S3BucketRepo.getInstance().getSettings(true, object: CallbackListener<SettingBucket>() {
            override fun onSuccess(settingBucket: SettingBucket) {
                settingBucket.adTypes?.weather?.let { selectVersion(it) }?.apply {
                    // For example, version 3 with a limit of 5 asks for ads_weather_3_5.json.
                    val fileName = "ads_weather_${this.version}_${selectLimit(this)}.json"
                    S3BucketRepo.getInstance().getAdSettingOrder(fileName, object : CallbackListener<WalkStatistics>() {
                        override fun onSuccess(t: WalkStatistics?) {
                            // A missing result returns from onSuccess before the view is touched.
                            // The refresh interval comes from the selected weather setting, not
                            // from the fetched file.
                            view.setAdBanner(MediationBannerView.stringToAdTypeArray(t?.result ?: return), this@apply.refresh)
                        }
                    })
                }
            }
        })
    }

    override fun update(o: Observable?, arg: Any?) {
        // Notifications from any other observable, or carrying any other payload, are ignored.
        if (o is WeatherManager && arg is Weather.Result) {
            makeUrl(arg)
        }
    }

    private fun makeUrl(weather: Weather.Result) {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority("forecast-app.example")
        builder.appendPath("index.html")
        builder.appendQueryParameter("code", weather.sky?.code)
        builder.appendQueryParameter("locationText", weather.grid?.county)
        // Nullable values go through Kotlin's toString, so a missing temperature becomes the
        // literal text null, as in temp=null.
        builder.appendQueryParameter("temp", weather.temperature?.tempNow.toString())
        builder.appendQueryParameter("maxTemp", weather.temperature?.tempHigh.toString())
        builder.appendQueryParameter("minTemp", weather.temperature?.tempLow.toString())
        builder.appendQueryParameter("yesterdayTemp", weather.yesterday)
        builder.appendQueryParameter("fineDust", weather.dust?.fineDust?.value.toString())
        builder.appendQueryParameter("ultrafineDust", weather.dust?.ultrafineDust?.value.toString())
        view.refreshWeatherWebView(builder.toString())
    }

}
