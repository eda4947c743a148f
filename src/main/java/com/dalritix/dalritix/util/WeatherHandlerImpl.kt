package com.dalritix.dalritix.util

import android.content.Context
import android.location.Location
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.common.ObjectUtils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.weather.WeatherRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.weather.Weather
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.joda.time.DateTime

class WeatherHandlerImpl(
        private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
) : WeatherHandler {

    companion object {
        private const val WEATHER_CACHING_TIME = 60L

        const val DEFAULT_LOCATION_TIMEOUT_MILLIS = 5000L
        const val DEFAULT_LOCATION_RETRY_COUNT = 2
    }

    private val subLocation = 37.4943009 to 127.0334199

    /**
     * This is read once when the instance is built. A later change to RC_WEATHER_REFRESH_TIME only
     * applies to new instances.
     */
    private val weatherCacheTime: Long = SSP.getLong("RC_WEATHER_REFRESH_TIME", WEATHER_CACHING_TIME)

    private var weatherSaveDateTime: String
        get() = SSP.getString("LOCKSCREEN_WEATHER_DATETIME", "")
        set(value) {
            SSP.edit().putString("LOCKSCREEN_WEATHER_DATETIME", value).apply()
        }

    private var weatherCache: String
        get() = SSP.getString("LOCKSCREEN_WEATHER_JSON_TEMP", "")
        set(value) {
            SSP.edit().putString("LOCKSCREEN_WEATHER_JSON_TEMP", value).apply()
        }

    /**
     * 미리보기 용 날씨 로드
     */
    override suspend fun loadPreviewWeather(): Weather.Result? {
        // The preview always requests from the server at the fixed location and never writes the
        // cache.
        return kotlin.runCatching {
            withContext(Dispatchers.IO) {
                val accessToken = userRepository.getAccessToken()
                val location = getValidLocation(subLocation)
                getWeather(accessToken, location.first, location.second)
            }
        }.onFailure {
            CLog.e("${it}", it)
        }.getOrNull()
    }

    /**
     * 날씨 데이터 로드
     * 캐시된 데이터가 유효하면 이를 반환하고, 아닌 경우 서버에서 날씨를 로드
     *
     * @param context 위치 데이터 요청에 필요한 Context
     * @param isForceRequest 강제로 새로운 정보를 로드할 것인지 여부
     * @return 로드된 날씨 결과 (Weather.Result)
     */
    override suspend fun loadWeather(context: Context, isForceRequest: Boolean, locationRetryCount: Int, locationTimeoutMillis: Long): Weather.Result? {
        // 캐시 유효성 및 강제 요청 여부에 따라 결정
        return when {
            // 캐시가 유효하고 강제 요청이 아닌 경우 -> 캐시 반환
            !isExpiredCache() && !isForceRequest -> readCachedWeather()

            // 새로운 데이터 요청 필요 -> requestWeather()
            else -> {
                // 현재 위치 가져오기
                val location = getCurrentLocation(context, locationRetryCount, locationTimeoutMillis)
                // 날씨 데이터 요청
                requestWeather(location)
            }
        }
    }

    /**
     * 날씨 데이터 캐시 상태 확인
     * 저장날짜, 날짜유효성 확인, SkyWeatherI 포함여부를 통해 확인
     * @return 캐시가 유효하지 않은 경우 TRUE
     */
    private fun isExpiredCache(): Boolean {
        // With no saved time, the cache always counts as expired.
        var result = true
        if(weatherSaveDateTime.isNotEmpty()){
            val lockScreenWeatherDate = DateTime(weatherSaveDateTime)

            // A saved time later than now means the device clock is behind the moment of saving.
            // The save time is cleared, so the cache counts as expired until the next successful
            // request.
            result = if (lockScreenWeatherDate.isAfterNow) {
                CLog.i("isExpiredCache, 날짜 변경 감지, 초기화")
                weatherSaveDateTime = ""
                true
            }
            else if(Gson().fromJson(weatherCache,Weather.Result::class.java).skyWeatherI==null){
                CLog.i("isExpiredCache, 캐시 데이터에 skyWeatherI 포함 안되어 있는 경우, 만료처리")
                true
            }
            else {
                // Valid for weatherCacheTime minutes after saving. For example, saved at 10:00
                // with the default 60, it expires after 11:00.
                lockScreenWeatherDate.plusMinutes(weatherCacheTime.toInt()).isBeforeNow
            }
        }

        return result
    }

    /**
     * 서버에 날씨를 요청
     * 응답이 유효하면 캐시가 유지되고 날씨 정보가 반환
     *
     * @param location 시스템으로 부터 가져온 원본, 날씨 요청에 사용
     * @return 로드된 날씨 결과 (Weather.Result)
     */
    private suspend fun requestWeather(location: Location?): Weather.Result? {
        return kotlin.runCatching {
            withContext(Dispatchers.IO) { // IO 작업을 위한 코루틴의 디스패처 변경
                // A missing location returns null without contacting the server, and the existing
                // cache is left as it is.
                if (location == null) return@withContext null

                val accessToken = userRepository.getAccessToken()
                val loc = getValidLocation(location)
                val result = getWeather(accessToken, loc.first, loc.second)
                // 날씨 결과를 캐시에 저장
                saveWeatherCache(result)

                result
            }
        }.onFailure {
            CLog.e("${it}", it)
        }.getOrNull()
    }

    /**
     * 유효한 위치 데이터를 반환
     * 주어진 위치가 유효하지 않은 경우 기본 위치를 반환
     *
     * @param location 위치가 담긴 Location 객체
     * @return 좌표 쌍 (위도와 경도)
     */
    private fun getValidLocation(location: Location): Pair<Double, Double> {
        return getValidLocation(location.latitude to location.longitude)
    }

    private fun getValidLocation(location: Pair<Double, Double>): Pair<Double, Double> {
        val lat = location.first
        val lng = location.second
        // Both ranges are inclusive. Anything outside the box, such as (0.0, 0.0) from an unset
        // location, is replaced by subLocation.
        return if(lat in 31.43..44.35 && lng in 122.37..132.00){
            lat to lng
        }else {
            subLocation
        }
    }

    /**
     * 현재 위치를 비동기적으로 가져옴 (여러 번 시도 가능)
     *
     * @param context 위치를 가져오기 위한 컨텍스트
     * @return 현재 위치의 Location 객체
     */
    private suspend fun getCurrentLocation(context: Context, attempt: Int, timeMillis: Long): Location? {
        // Each attempt has its own timeout, so the worst-case wait is attempt × timeMillis. With
        // the defaults that is 2 × 5000 ms = 10 s. An attempt of 0 or less skips the loop and
        // returns null.
        return withContext(Dispatchers.Main) {
            for (i in 0 until attempt) {
                var result = withTimeoutOrNull(timeMillis) {
                    LocationUtils.currentLocation(context)
                }
                if (result != null) {
                    return@withContext result
                }
                CLog.i("getCurrentLocation retry ${i+1} 실패")
            }
            null
        }
    }

    /**
     * 지정된 좌표로 날씨 정보를 서버에 요청
     * 응답이 오면 날씨 결과를 반환
     *
     * @param lat 위도
     * @param lng 경도
     * @return 날씨 결과 (Weather.Result)
     */
    private suspend fun getWeather(
            accessToken: String,
            lat: Double,
            lng: Double
    ) = suspendCancellableCoroutine<Weather.Result?> { continuation ->
        // 서버에 날씨 정보를 요청
        WeatherRepo.getInstance().getWeather(accessToken, lat, lng, object : CallbackListener<Weather.Result>() {
            override fun onSuccess(result: Weather.Result?) {
                // 응답이 유효하면 날씨 정보를 반환
                when {
                    // Invalid responses go through onFailed, so the caller gets null and nothing
                    // gets cached.
                    result.isValidWeather() -> continuation.resume(result)
                    else -> onFailed()
                }
            }

            override fun onFailed() {
                // 날씨 요청 실패 시 null 반환
                continuation.resume(null)
            }

            override fun onError(error: Error?) {
                // 에러 발생 시 null 반환
                continuation.resume(null)
            }
        })
    }

    /**
     * 날씨 정보를 캐시로 저장
     * 저장된 날씨 데이터를 SharedPreferences에 저장
     *
     * @param result 저장할 Weather.Result 객체
     */
    private fun saveWeatherCache(result: Weather.Result?) {
        when {
            // Only a non-null result is saved. The JSON is written before the timestamp, so a
            // timestamp is never stored without cache data.
            result != null -> {
                runCatching {
                    // 결과를 JSON으로 변환하여 SharedPreferences에 저장
                    weatherCache = Gson().toJson(result)
                    // 현재 시간을 저장 날짜로 설정
                    weatherSaveDateTime = DateTime().toString()
                }.onFailure {
                    CLog.e("${it}", it)
                }
            }
        }
    }

    /**
     * 저장된 날씨 정보를 SharedPreferences에서 읽음
     * 캐시된 JSON 데이터를 Weather.Result 객체로 변환
     *
     * @return 캐시된 날씨 결과 또는 null
     */
    private fun readCachedWeather(): Weather.Result? {
        return when {
            // Empty, unparsable or invalid data gives null. loadWeather returns this directly and
            // does not fall back to a server request.
            weatherCache.isNotEmpty() -> {
                // 캐시된 JSON 데이터를 Weather.Result 객체로 변환
                runCatching {
                    Gson().fromJson(weatherCache, Weather.Result::class.java)?.takeIf { it.isValidWeather() }
                }.onFailure {
                    CLog.e("${it}", it)
                }.getOrNull()
            }
            else -> null // 캐시가 없는 경우 null 반환
        }
    }

    /**
     * Weather.Result가 유효한지 확인
     * 날씨 정보의 필수 항목들이 모두 존재하는지 확인
     *
     * @return 유효한 경우 true, 아니면 false
     */
    private fun Weather.Result?.isValidWeather(): Boolean {
        // The null check comes first, so the member reads below only run on a non-null result.
        return this != null
                && !ObjectUtils.isEmpty(this)
                && !ObjectUtils.isEmpty(sky)
                && !ObjectUtils.isEmpty(temperature)
                && !ObjectUtils.isEmpty(temperature.tempNow)
    }

}
