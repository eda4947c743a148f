package com.dalritix.dalritix.v2.view.main.home

import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState
import com.dalritix.dalritix.v2.view.main.news.NewsHandler
import com.dalritix.util.network.model.weather.Weather
import com.dalritix.util.network.model.weather.WeatherExtensions
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime

// This excerpt of HomeViewModel holds the weather refresh and location permission logic.
// Members it uses that are declared in other parts of the class:
//   private var locationPermissionGrantedState: Boolean
//   private var locationPermissionCooldownStep: Int
//   private var locationPermissionRejectionCount: Int
//   private var permissionGuideSuppressUntil: Long
class HomeViewModel : BaseViewModel(), SideEffectHandler<HomeEffect> by SideEffectHandlerImpl(),
    HomeContract2.OnClickWeatherInfo, HomeContract2.OnClickStepInfo, HomeContract2.OnClickInviteFriend, HomeContract2.OnClickQuiz, HomeContract2.OnClickFiveMinBanner, HomeContract2.OnClickMyStock {

    // 뉴스 핸들러
    internal val newsHandler: NewsHandler = NewsHandler()

    /***************************************************************************************
     * //날씨
     ***************************************************************************************/
    private var nextWeatherRefreshTime: DateTime? = null

    internal val _stepItem = MutableStateFlow(HomeStepState())

    /***************************************************************************************
     * //날씨 관련 함수
     ***************************************************************************************/
    fun loadWeather() {
        // 코루틴 실행 (UI 스레드에서 호출)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, throwable ->
            CLog.i("Weather", "loadWeather, exception: $throwable")
        }) {
            // BG 스레드에서 날씨 정보 가져오기
            val weatherResult = withContext(Dispatchers.IO) {
                RequestUtil.fetchWeatherResult(this@HomeViewModel)
            }

            // A null result is stored with the flag false and the old weather replaced by null.
            // update applies the change atomically to the latest state, so other fields stay
            // intact.
            CLog.i("Weather", "loadWeather, weatherResult: $weatherResult")

            // UI 스레드에서 StateFlow 업데이트 (update 사용)
            _stepItem.update { state ->
                state.copy(weatherItem = state.weatherItem.copy(weatherResult != null, weatherResult))
            }

            // 위치 수집 요청
            weatherResult?.let {
                // Location collection is only requested when a result exists. Exceptions thrown
                // here are only logged by the handler above.
                val fullAddress = WeatherExtensions.getFullAddress(it)
                postSideEffect(HomeEffect.CollectLocation(fullAddress))
            }
        }
    }

    // 날씨 정보 상세 클릭
    override fun onClickWeather(weather: Weather.Result) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveMenu("townwalk"))
        }
    }

    // 날씨 새로고침 버튼 클릭
    override fun onClickRefresh(isForceRequest: Boolean) {
        // The window is used before the fetch runs, so a fetch that returns null still blocks taps
        // for 5 minutes.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // 새로고침 가능 여부 체크
            if (!canRefreshWeather()) return@launch

            // BG 스레드에서 날씨 정보 가져오기
            val weatherResult = withContext(Dispatchers.IO) {
                RequestUtil.fetchWeatherResultForced(this@HomeViewModel, isForceRequest)
            }
            CLog.i("Weather", "onClickRefresh, weatherResult: $weatherResult")

            // UI 스레드에서 StateFlow 업데이트 (update 사용)
            _stepItem.update { state ->
                state.copy(weatherItem = state.weatherItem.copy(weatherResult != null, weatherResult))
            }
        }
    }
    // 날씨 새로고침 제한 체크 (5분마다)
    private fun canRefreshWeather(): Boolean {
        // Minutes are compared against the last allowed refresh. Example: allowed at 10:00, a tap
        // at 10:04 returns false, and a tap at 10:06 returns true and moves the mark to 10:06.
        val now = DateTime()
        // A stored time later than now means the clock moved backwards. Clearing it lets the next
        // tap through instead of blocking until the clock catches up.
        nextWeatherRefreshTime?.let {
            if (now.isBefore(it)) {
                CLog.i("canRefreshWeather, 날짜 변경 감지, 초기화")
                nextWeatherRefreshTime = null
            }
        }
        nextWeatherRefreshTime?.let {
                     // Strictly after: a tap at exactly +5 minutes is still refused, and a refused
                     // tap never moves the mark.
                     if (now.isAfter(it.plusMinutes(5))) {
                         nextWeatherRefreshTime = now
                         return true
                     }
                return false
            }?: run {
            nextWeatherRefreshTime = now
            return true
        }
    }


    /***************************************************************************************
     * //위치 권한
     ***************************************************************************************/
    // 날씨 정보 요청 클릭
    override fun requestLocationPermissionForWeather() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            CLog.i("Weather", "requestLocationPermissionForWeather, locationPermissionDeniedCount: $locationPermissionCooldownStep, locationPermissionRejectionCount: $locationPermissionRejectionCount")
            postSideEffect(HomeEffect.RequestLocationPermissionForWeather(locationPermissionGrantedState, locationPermissionRejectionCount))
        }
    }

    /**
     * Same reset as locationPermissionGranted, but the granted state comes from the caller and no
     * analytics event is sent.
     */
    fun resetLocationPermissionDeniedCount(granted :Boolean) {
        CLog.i("Weather, resetLocationPermissionDeniedCount, granted: $granted")
        locationPermissionCooldownStep = 0
        locationPermissionRejectionCount = 0
        locationPermissionGrantedState = granted
        permissionGuideSuppressUntil = 0
    }
    /** 위치 권한 허용 콜백 */
    fun locationPermissionGranted() {
        CLog.i("Weather, locationPermissionGranted")
        locationPermissionCooldownStep = 0
        locationPermissionRejectionCount = 0
        locationPermissionGrantedState = true
        permissionGuideSuppressUntil = 0
        // 이벤트 전송 (accept)
        sendLocationPermissionEvent(isGranted = true)
    }
    /** 위치 권한 거부 콜백 */
    fun locationPermissionDenied() {
        CLog.i("Weather, locationPermissionDenied")
        // The step only grows when no suppression window is active, so repeated denials inside one
        // window do not escalate it.
        if (isPermissionGuideSuppressExpired()) {
            updatePermissionGuideSuppressUntil()
        }

        // This counts every denial, unlike the cooldown step.
        locationPermissionRejectionCount++
        locationPermissionGrantedState = false
        // 이벤트 전송 (reject)
        sendLocationPermissionEvent(isGranted = false)
    }

    /** 위치 권한 거부 팝업 노출 */
    fun showLocationDeniedPopup() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.ShowLocationDeniedPopup)

            // 팝업 노출 시점에 즉시 노출 제한 설정 (한 번 노출되면 1회 연기)
            updatePermissionGuideSuppressUntil()
        }
    }

    /**
     * 노출 제한 시점 업데이트
     */
    private fun updatePermissionGuideSuppressUntil() {
        locationPermissionCooldownStep += 1
        permissionGuideSuppressUntil = calculateNextSuppressUntil(locationPermissionCooldownStep)
    }

    /** 위치 권한 안내 이벤트 전송
     * 파베 이벤트
     *  isGranted true -> accept
     *  isGranted false -> reject
     */ // Analytics 전송
    private fun sendLocationPermissionEvent(isGranted: Boolean) {
        val bundle = FirebaseEventUtils.createParams(
            "dalritix_locationpermission_dialog_click",
            bundleOf("type" to if (isGranted) "accept" else "reject")
            )
        FirebaseEventUtils.event("dalritix_event", bundle)
    }

    /**
     * 안내 팝업 데이터 전송
     */
    fun sendLocationPermissionSettingGuideShownEvent() {
            FirebaseEventUtils.event("dalritix_event", "dalritix_locationpermission_popup_view")
    }
    /**
     * 안내 팝업 클릭 여부
     * @param isNegative true 닫기, false -> 설정 이동
     */
    fun sendLocationPermissionSettingGuideClickEvent(isNegative: Boolean) {
        val bundle = FirebaseEventUtils.createParams(
            "dalritix_locationpermission_popup_click",
            bundleOf("type" to if (isNegative) "close" else "setting")
        )
        FirebaseEventUtils.event("dalritix_event", bundle)
    }

    /**
     * 다음 연기일 지정
     * 1회 -> 7일
     * 2회 -> 30일
     * 3회 -> 90일
     */
    private fun calculateNextSuppressUntil(denyCount: Int): Long {
        // Any step other than 1 or 2, including 0, gets 90 days.
        val nextSuppressDays = when (denyCount) {
            1 -> 7
            2 -> 30
            else -> 90
        }
        CLog.i("Weather, calculateNextSuppressUntil, nextSuppressDays: $nextSuppressDays")
        // Epoch millis, compared again in isPermissionGuideSuppressExpired.
        return DateTime.now().plusDays(nextSuppressDays).millis
    }

    /**
     * 위치 권한 안내 허용 여부
     * @return
     * true: 허용
     * false: 블락
     */
    fun isLocationPermissionGuideAvailable(): Boolean {
        val guideSuppressExpired = isPermissionGuideSuppressExpired()
        // Once the step reaches 3, the guide stays blocked even after the 90 days pass. Only the
        // reset methods, which set the step back to 0, make it available again.
        val isAvailable = guideSuppressExpired && locationPermissionCooldownStep <= 2

        CLog.i("Weather, isLocationPermissionGuideAvailable, " +
                "Guide available: $isAvailable " +
                "(isPermissionGuideSuppressExpired: $guideSuppressExpired, " +
                "locationPermissionCooldownStep: $locationPermissionCooldownStep, " +
                "suppressUntil: $permissionGuideSuppressUntil)")

        return isAvailable
    }

    /**
     * 안내 팝업 만료된 체크
     * @return
     * true: 만료됨 (노출해도 됨)
     * false: 아직 만료 안됨 (노출하면 안됨)
     */
    fun isPermissionGuideSuppressExpired(): Boolean {
        val now = DateTime.now()
        val expireDate = DateTime(permissionGuideSuppressUntil)
        // Expired when nothing was ever set (0) or the stored instant is strictly before now.
        // Example: if it is set to now + 7 days, this is false for the next 7 days.
        val isGuideSuppressExpired = !(permissionGuideSuppressUntil != 0L && !expireDate.isBefore(now)) // 해당 날짜 지났는지 여부

        CLog.i("Weather, isPermissionGuideSuppressExpired, isGuideSuppressExpired: $isGuideSuppressExpired, " +
                "permissionGuideSuppressUntil: $permissionGuideSuppressUntil, " +
                "expireDate: $expireDate")

        return isGuideSuppressExpired
    }

    /**
     * 공통 초기화
     */
    override fun onCleared() {
        super.onCleared()
        newsHandler.destroy()
        cleared()
    }
}
