package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.cashwear.wearos.common.harvestBlockTimeSyncManager.HarvestBlockTimeSyncManager
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo
import com.dalritix.dalritix.v2.data.repository.home.HomeAdRepository
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo
import com.dalritix.util.network.model.LiveBroadcastOnAirResponse
import com.dalritix.util.network.model.weather.Weather
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeAdRepository: HomeAdRepository,
    private val harvestBlockTimeSyncManager: HarvestBlockTimeSyncManager,
) : BaseViewModel(), SideEffectHandler<HomeEffect>, HomeContract2.OnClickWeatherInfo,
    HomeContract2.OnClickStepInfo, HomeContract2.OnClickInviteFriend, HomeContract2.OnClickQuiz,
    HomeContract2.OnClickFiveMinBanner, HomeContract2.OnClickMyStock {
    private val _stepItem = MutableStateFlow(HomeStepState())
    private val broadcastRepo = LiveBroadcastRepo()

    /**
     * Suspends until the repository callback fires and resumes with its result. If the callback
     * never fires, this waits until the coroutine is cancelled.
     */
    private suspend fun getBroadcastOnAir(): LiveBroadcastOnAirResponse.Result = suspendCancellableCoroutine { emitter ->
        broadcastRepo.getLiveBroadcastOnAirList(accessToken) { response ->
            emitter.resume(response.result)
        }
    }

    /**
     * Both fields must be assigned before getTopAdInfo or getScrollBottomAdInfo runs, because
     * those read them first and lateinit throws on an unassigned read.
     */
    private lateinit var homeTopAdInfo: HomeAdInfo
    private lateinit var homeBottomAdInfo: HomeAdInfo

    // Uses the cached ad info if present; otherwise fetches it and falls back to the stored one on failure.
    fun getScrollBottomAdInfo() {
        if (homeBottomAdInfo.isEmpty().not()) {
            startBottomAdMediation(homeBottomAdInfo)
        } else {
            launch(
                Dispatchers.Main,
                CoroutineStart.DEFAULT,
                CoroutineExceptionHandler { _, _ -> loadAndStartBottomAdMediation() },
            ) {
                homeAdRepository.getHomeScrollBottomAdInfo()
                    .result({ info ->
                        startBottomAdMediation(info)
                        // Caching the fetched info makes the next call skip the network, and
                        // saving it under this key lets loadAndStartBottomAdMediation recover it
                        // after a failure.
                        homeBottomAdInfo = info
                        homeAdRepository.saveAdInfo("HOME_SCROLL_BOTTOM_AD", info)
                    }, {
                        loadAndStartBottomAdMediation()
                    })
            }
        }
    }

    private fun loadAndStartBottomAdMediation() {
        // Stored info is used and cached in memory only when non-empty. The default is never
        // cached, so the next call fetches again.
        val setupAdInfo = homeAdRepository.loadAdInfo("HOME_SCROLL_BOTTOM_AD")
            .takeIf { homeAdInfo -> homeAdInfo.isEmpty().not() }
            ?.also { homeAdInfo -> homeBottomAdInfo = homeAdInfo } ?: HomeAdInfo.defaultHomeScrollBottomInfo
        startBottomAdMediation(setupAdInfo)
    }

    private fun startBottomAdMediation(adInfo: HomeAdInfo) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.StartBottomAdMediation(adInfo))
        }
    }

    // Uses the cached ad info if present; otherwise fetches it and falls back to the stored one on failure.
    fun getTopAdInfo() {
        if (homeTopAdInfo.isEmpty().not()) {
            startTopAdMediation(homeTopAdInfo)
        } else {
            launch(
                Dispatchers.Main,
                CoroutineStart.DEFAULT,
                CoroutineExceptionHandler { _, _ -> loadAndStartTopAdMediation() },
            ) {
                homeAdRepository.getHomeTopAdInfo()
                    .result({ info ->
                        startTopAdMediation(info)
                        // Caching the fetched info makes the next call skip the network, and
                        // saving it under this key lets loadAndStartTopAdMediation recover it
                        // after a failure.
                        homeTopAdInfo = info
                        homeAdRepository.saveAdInfo("HOME_TOP_AD", info)
                    }, {
                        loadAndStartTopAdMediation()
                    })
            }
        }
    }

    private fun loadAndStartTopAdMediation() {
        // Stored info is used and cached in memory only when non-empty. The default is never
        // cached, so the next call fetches again.
        val setupAdInfo = homeAdRepository.loadAdInfo("HOME_TOP_AD")
            .takeIf { homeAdInfo -> homeAdInfo.isEmpty().not() }
            ?.also { homeAdInfo -> homeTopAdInfo = homeAdInfo } ?: HomeAdInfo.defaultHomeTopAdInfo
        startTopAdMediation(setupAdInfo)
    }

    private fun startTopAdMediation(adInfo: HomeAdInfo) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.StartTopAdMediation(adInfo))
        }
    }

    fun initializeWearOsByConnectState() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (wearOsRepository.isWearableConnect) postSideEffect(HomeEffect.InitializeWearOs)
        }
    }

    fun syncHarvestBlockTimeWithWear() {
        if (wearOsRepository.isWearableConnect.not()) return

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if (harvestBlockTimeSyncManager.isSyncAvailable(wearOsRepository.harvestBlockTimeLastSyncDateTime)) {
                // The sync time is recorded before the worker request is posted, so later calls
                // are gated by isSyncAvailable from this moment.
                wearOsRepository.harvestBlockTimeLastSyncDateTime = HarvestBlockTimeSyncManager.getCurrentDateTime()
                postSideEffect(HomeEffect.RequestCoinHarvestPreventTimeWorker)
            }
        }
    }

    private fun loadPreviewWeather() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The fetch runs on IO, while the state update below stays on Main.
            val weatherResult: Weather.Result? = withContext(Dispatchers.IO) { previewWeatherResult(this@HomeViewModel) }.also {
                CLog.i("Weather", "loadPreviewWeather, weatherResult: $it")
            }
            // Only fill in the preview while no weather result has been set yet.
            if (_stepItem.value.weatherItem.isApiSuccess == null) {
                // The first copy argument is true exactly when a weather result came back.
                _stepItem.update { currentMainUiState ->
                    currentMainUiState.copy(
                        weatherItem = currentMainUiState.weatherItem.copy(
                            weatherResult != null,
                            weatherResult,
                        ),
                    )
                }
            }
        }
    }
}
