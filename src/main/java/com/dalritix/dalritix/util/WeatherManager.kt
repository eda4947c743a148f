/*
 * Supplies weather data to two kinds of listener, reusing a cached result in shared preferences
 * until it is older than a refresh window. A call through either invoke operator stores its
 * listener and then either serves the cached JSON or starts a fresh request. A fresh request gets
 * the device location (with retries and timeouts), logs a location analytics event, and queries
 * the weather repository. A valid response is saved with a timestamp and sent to every registered
 * listener; a rejected or empty one falls back to the cache.
 */
package com.dalritix.dalritix.util

import android.content.Context
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.preference.SSP
import com.dalritix.util.common.ObjectUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.weather.WeatherRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.weather.Weather
import com.google.gson.Gson
import com.naver.maps.geometry.LatLng
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.joda.time.DateTime

class WeatherManager {

    companion object {
        private var weatherManager: WeatherManager? = null
        private const val WEATHER_CACHING_TIME = 60L
        const val DEFAULT_LOCATION_TIMEOUT_MILLIS = 5000L
        const val DEFAULT_LOCATION_RETRY_COUNT = 2

        /**
         * Synchronized so that concurrent first calls share one instance, which keeps the
         * registered listeners in one place.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): WeatherManager {
            if (weatherManager == null) {
                weatherManager = WeatherManager()
            }
            return weatherManager!!
        }
    }

    private val userRepository: UserRepository
    private val weatherCacheTime: Long
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.toString())
    }

    private var onCompleteListener: OnCompleteListener? = null
    private var onDrawerCompleteListener: OnDrawerCompleteListener? = null

    // 한국 밖일 때 사용할 대체 위치
    private val subLocation = 37.4943009 to 127.0334199

    init {
        // Refresh window in minutes; the stored "RC_WEATHER_REFRESH_TIME" value overrides the
        // 60-minute default.
        weatherCacheTime = SSP.getLong("RC_WEATHER_REFRESH_TIME", WEATHER_CACHING_TIME)
        userRepository = UserRepositoryImpl.getInstance()
    }

    /**
     * Replaces only the lockscreen listener; a drawer listener set earlier stays registered and is
     * also notified.
     */
    operator fun invoke(onCompleteListener: OnCompleteListener, isForceRequest: Boolean = false, updatePoint: UpdatePoint) {
        this.onCompleteListener = onCompleteListener
        loadWeather(isForceRequest, updatePoint)
    }

    operator fun invoke(onDrawerCompleteListener: OnDrawerCompleteListener, isForceRequest: Boolean = false, updatePoint: UpdatePoint) {
        this.onDrawerCompleteListener = onDrawerCompleteListener
        loadWeather(isForceRequest, updatePoint)
    }

    private fun loadWeather(isForceRequest: Boolean, updatePoint: UpdatePoint) {
        // A forced request skips the freshness check.
        if (isExpiredCache() || isForceRequest) {
            requestWeather(updatePoint)
        } else {
            getWeatherCache(updatePoint)
        }
    }

    /**
     * Treats a missing timestamp as expired. Example: saved at 10:00 with a 60-minute window, the
     * cache counts as expired from 11:00.
     */
    private fun isExpiredCache(): Boolean {
        val cacheTime = SSP.getString("LOCKSCREEN_WEATHER_DATETIME", "")
        return if (cacheTime.isNullOrEmpty()) {
            true
        } else {
            DateTime(cacheTime).plusMinutes(weatherCacheTime.toInt()).isBeforeNow
        }
    }

    /**
     * Makes up to `attempt` tries, each capped at `timeMillis`; with the defaults (2 × 5000 ms)
     * this waits about ten seconds at most before returning null.
     */
    private suspend fun getCurrentLatLng(
        context: Context,
        attempt: Int,
        timeMillis: Long
    ) = withContext(Dispatchers.IO) {
        var latLng: LatLng? = null
        for (i in 0 until attempt) {
            latLng = withTimeoutOrNull(timeMillis) { LocationUtils.getCurrentLatLng(context) }
            if(latLng != null) return@withContext latLng
            CLog.i("getCurrentLocation retry ${i+1} 실패")
        }
        return@withContext latLng
    }

    private fun requestWeather(updatePoint: UpdatePoint) {
        //유저 위치 가져오기
        CoroutineScope(SupervisorJob()).launch (Dispatchers.Main + exceptionHandler) {
            val latLng =
                getCurrentLatLng(
                    DalriTixApp.getGlobalApplicationContext(),
                    DEFAULT_LOCATION_RETRY_COUNT,
                    DEFAULT_LOCATION_TIMEOUT_MILLIS
                )
            trackFirebaseLocationEvent(latLng)
            // When no location could be obtained, no weather request is made and no listener is
            // called from this path.
            latLng?.let {
                getWeather(it, updatePoint)
            } ?: clearWeatherCache()
        }
    }

    private fun trackFirebaseLocationEvent(latLng: LatLng?) {
        // A null location still records the event, just without coordinates.
        if (latLng == null) {
            FirebaseEventUtils.event("dalritix_event", "dalritix_lockscreen_location_collect")
        } else {
            val params = bundleOf(
                "latitude" to latLng.latitude,
                "longitude" to latLng.longitude
            )
            FirebaseEventUtils.event(
                "dalritix_event",
                FirebaseEventUtils.createParams("dalritix_lockscreen_location_collect", params)
            )
        }
    }

    private fun getWeather(latLng: LatLng, updatePoint: UpdatePoint) {
        // 한국 위치가 아닐경우 대체지역 설정
        val isKorea = 31.43 <= latLng.latitude && latLng.latitude <= 44.35 && 122.37 <= latLng.longitude && latLng.longitude <= 132.0
        val reqLatitude = if (isKorea) {
            latLng.latitude
        } else {
            subLocation.first
        }
        val reqLongitude = if (isKorea) {
            latLng.longitude
        } else {
            subLocation.second
        }

        val userToken = userRepository.getAccessToken()
        WeatherRepo.getInstance().getWeather(userToken, reqLatitude, reqLongitude, object : CallbackListener<Weather.Result>() {
            override fun onSuccess(result: Weather.Result?) {
                // The timestamp is only written for a valid result, so a bad response never
                // extends the cache lifetime.
                if (result != null) {
                    if (isValidWeather(result)) {
                        SSP.edit()
                            .put("LOCKSCREEN_WEATHER_DATETIME", DateTime().toString())
                            .put("LOCKSCREEN_WEATHER_JSON_TEMP", Gson().toJson(result))
                            .apply()

                        onCompleteListener?.onWeatherCompleted(result, updatePoint)
                        onDrawerCompleteListener?.onWeatherCompleted(result, updatePoint)
                    } else {
                        (onFailed())
                    }
                } else {
                    onFailed()
                }
            }

            // Also reached for null or invalid results; it delivers the last cached weather, if
            // any, as a fallback.
            override fun onFailed() {
                getWeatherCache(updatePoint)
            }

            // Defers to CallbackListener's default handling; unlike onFailed, it does not fall
            // back to the cache here.
            override fun onError(e: Error?) {
                super.onError(e)
            }
        })
    }

    /**
     * Does nothing when no JSON is stored or the stored result fails validation, so listeners get
     * no callback at all in those cases.
     */
    private fun getWeatherCache(updatePoint: UpdatePoint) {
        val string = SSP.getString("LOCKSCREEN_WEATHER_JSON_TEMP", "")
        if (string.isNullOrEmpty().not()) {
            val result = Gson().fromJson(string, Weather.Result::class.java)
            if (isValidWeather(result)) {
                onCompleteListener?.onWeatherCompleted(result, updatePoint)
                onDrawerCompleteListener?.onWeatherCompleted(result, updatePoint)
            }
        }
    }

    private fun clearWeatherCache() {
        SSP.edit().remove("LOCKSCREEN_WEATHER_JSON_TEMP")
    }

    /**
     * Requires the result, its sky, its temperature and the current temperature to be non-empty
     * according to ObjectUtils.
     */
    private fun isValidWeather(result: Weather.Result): Boolean {
        return ObjectUtils.isEmpty(result).not()
                && ObjectUtils.isEmpty(result.sky).not()
                && ObjectUtils.isEmpty(result.temperature).not()
                && ObjectUtils.isEmpty(result.temperature?.tempNow).not()
    }

    /**
     * Has the same signature as OnDrawerCompleteListener; having two types lets one caller of each
     * kind be registered at the same time.
     */
    interface OnCompleteListener {
        fun onWeatherCompleted(result: Weather.Result?, updatePoint: UpdatePoint?)
    }

    interface OnDrawerCompleteListener {
        fun onWeatherCompleted(result: Weather.Result?, updatePoint: UpdatePoint?)
    }
}
