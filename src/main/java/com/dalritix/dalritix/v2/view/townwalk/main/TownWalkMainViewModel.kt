/*
 * Holds the tab screen's state as read-only LiveData: the selected tab, whether the guide tooltip
 * shows, and the bottom banner ad settings. Tooltip state is read from and written through the ad
 * repository, and the LiveData is kept in step with it. Ad settings are fetched off the main
 * thread and converted to TownWalkNaviBottomAdInfo, with NaviBottomAdInfo defaults used when the
 * fetch fails. Refresh requests go out as one-off view events for either a given tab or the
 * current one.
 */
package com.dalritix.dalritix.v2.view.townwalk.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.townwalk.ad.NaviBottomAdInfo
import com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.TownWalkAdRepository
import com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.TownWalkAdRepositoryImpl
import com.dalritix.dalritix.v2.view.townwalk.home.model.TownWalkNaviBottomAdInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TownWalkMainViewModel : BaseViewModel() {
    private val _currentFragmentState = MutableLiveData<TownWalkMainPagerAdapter.TownWalkFragmentType>()
    val currentFragmentState: LiveData<TownWalkMainPagerAdapter.TownWalkFragmentType> = _currentFragmentState

    private val _naviBottomAdInfo = MutableLiveData<TownWalkNaviBottomAdInfo>()
    val naviBottomAdInfo: LiveData<TownWalkNaviBottomAdInfo> get() = _naviBottomAdInfo

    private val townWalkAdRepository: TownWalkAdRepository = TownWalkAdRepositoryImpl.newInstance()

    private val _isGuideTooltipVisible = MutableLiveData<Boolean>()
    val isGuideTooltipVisible: LiveData<Boolean> get() = _isGuideTooltipVisible

    /**
     * The stored flag is read on the calling thread, and assigning .value requires the main
     * thread.
     */
    fun fetchGuideTooltipVisibility() {
        val isVisible = townWalkAdRepository.isGuideTooltipVisible()
        _isGuideTooltipVisible.value = isVisible
    }

    fun setGuideTooltipVisible(isVisible: Boolean) {
        // The flag is saved first and then mirrored into LiveData, so observers and storage agree.
        townWalkAdRepository.setGuideTooltipVisible(isVisible)
        _isGuideTooltipVisible.value = isVisible
    }

    fun updateCurrentFragmentState(fragmentType: TownWalkMainPagerAdapter.TownWalkFragmentType) {
        launch {
            _currentFragmentState.value = fragmentType
        }
    }

    fun refreshWebViewEvent(fragmentType: TownWalkMainPagerAdapter.TownWalkFragmentType?) {
        // An explicit tab wins and returns early. With null, the current tab is refreshed, and
        // nothing is emitted if no tab has been set yet.
        fragmentType?.apply {
            viewEvent(TownWalkMainEvent.RefreshWebView(fragmentType))
            return
        }

        currentFragmentState.value?.apply {
            viewEvent(TownWalkMainEvent.RefreshWebView(this))
        }
    }

    fun loadAdInfo() {
        // The repository call runs on IO, then result() hands the outcome to one of two handlers
        // on Main. Both handlers publish ad info.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) { townWalkAdRepository.getAdInfoResult(KotlinUtils.getVersionName()) }.result(
                ::getAdInfoSuccessListener,
                { getAdInfoFailListener() },
            )
        }
    }

    /**
     * Converts the order string and the timeout pairs. Timeout entries whose names match no AdType
     * are dropped.
     */
    private fun getAdInfoSuccessListener(naviBottomAdInfo: NaviBottomAdInfo) {
        val adOrder = naviBottomAdInfo.adOrder
        val adTimeouts = naviBottomAdInfo.adTimeout

        val townWalkAdInfo =
            TownWalkNaviBottomAdInfo(
                MediationBannerView.stringToAdTypeArray(adOrder),
                adTimeouts.stringToAdTypePair(),
            )
        // postValue queues the update to the main thread, so observers see it after this call
        // returns.
        _naviBottomAdInfo.postValue(townWalkAdInfo)
    }

    /**
     * The failure is not shown to the UI. Defaults are published instead, so observers get ad info
     * either way.
     */
    private fun getAdInfoFailListener() {
        val adOrder = NaviBottomAdInfo.defaultAdOrder
        val adTimeouts = NaviBottomAdInfo.defaultAdTimeoutPair

        val townWalkAdInfo =
            TownWalkNaviBottomAdInfo(
                MediationBannerView.stringToAdTypeArray(adOrder),
                adTimeouts.stringToAdTypePair(),
            )
        _naviBottomAdInfo.postValue(townWalkAdInfo)
    }

    // Keeps only pairs whose name matches a known AdType
    private fun List<Pair<String, Int>>.stringToAdTypePair(): List<Pair<AdType, Int>> =
        this
            .filter { pair ->
                AdType.entries.any { it.name == pair.first }
            }.map { pair ->
                AdType.valueOf(pair.first) to pair.second
            }
}
