package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerRollingBannerViewModel {
    val requestInfo: ShoppingLiveViewerRequestInfo

    val bannerSelectFlow: SharedFlow<ShoppingLiveViewerRollingBannerType>

    val bannerInfoFlow: StateFlow<ShoppingLiveViewerRollingBannerInfo?>

    /**
     * Null when there is no banner info, no list, or currentIndex lies outside the list.
     */
    val currentBanner: ShoppingLiveViewerRollingBannerType?
        get() = bannerInfoFlow.value?.bannerList?.getOrNull(currentIndex)

    var currentIndex: Int

    val clickEventFlow: SharedFlow<Unit>

    val slideEventFlow: SharedFlow<Unit>

    val tickFlow: Flow<Unit>

    val foldEventFlow: SharedFlow<Unit>

    val unfoldEventFlow: SharedFlow<Unit>

    val foldedState: StateFlow<Boolean>

    val isFolded: Boolean
        get() = foldedState.value

    val scrollEventFlow: SharedFlow<Unit>

    /**
     * The events above as the effects the view controller plays: a selected banner updates its
     * view, a click plays the tap effect, a slide the enter sequence, a scroll brings the root in,
     * folding hides the unfolded banner and unfolding the folded one.
     */
    val effect: Flow<ShoppingLiveViewerRollingBannerEffect>
        get() = merge(
            bannerSelectFlow.map { ShoppingLiveViewerRollingBannerEffect.UpdateBannerViewOfTag(it) },
            clickEventFlow.map { ShoppingLiveViewerRollingBannerEffect.ShowTapAnimation },
            slideEventFlow.map { ShoppingLiveViewerRollingBannerEffect.OnEnterSequence },
            scrollEventFlow.map { ShoppingLiveViewerRollingBannerEffect.AnimateRootIn },
            foldEventFlow.map { ShoppingLiveViewerRollingBannerEffect.HideUnfoldedBanner },
            unfoldEventFlow.map { ShoppingLiveViewerRollingBannerEffect.HideFoldedBanner },
            foldedState.map { ShoppingLiveViewerRollingBannerEffect.OnFoldedChagned(it) },
        )

    /**
     * Folded banners roll by themselves; an unfolded one shows its close button instead.
     */
    fun isAutoRolling(): Boolean = isFolded

    fun resetRolling()

    fun onBannerSelected(value: ShoppingLiveViewerRollingBannerType)

    fun refreshBanner()

    fun collapse()

    fun restartRolling() {
        stopAutoRolling()
        startAutoRolling()
    }

    fun startAutoRolling()

    fun stopAutoRolling()

    fun pauseRolling()

    fun onDetach()

    fun onResume() {
        refreshBanner()
    }

    /**
     * The value is not clamped; an out-of-range index makes currentBanner null.
     */
    fun moveToIndex(value: Int) {
        currentIndex = value
    }

    /**
     * 새로운 리스트 갱신 이전에 이미 폴딩 애니메이션 진행이 끝난 상태로 들어온
     * UI 레이아웃상의 태그 순서와 새로 갱신되는 리스트상의 태그 순서가 다르거나,
     * 자동 폴딩이 완료됨으로써 배너를 렌더링하는 뷰가 없어다시 펼쳐질 때 인덱스를 초기화한다.
     * @param isAutoFoldComplete 자동 폴딩 완료 여부
     */
    fun getIndexAfterUpdate(
        newBannerList: List<ShoppingLiveViewerRollingBannerType>,
        lastBannerList: List<ShoppingLiveViewerRollingBannerType>?,
        isAutoFoldComplete: Boolean = false
    ): Int {
        // Any tag differing at the same position resets to 0, and with no last list any non-empty
        // new list resets. E.g. last [A,B,C], new [A,C] mismatches at index 1 and gives 0.
        newBannerList.forEachIndexed { index, bannerType ->
            if (bannerType.tag != lastBannerList?.getOrNull(index)?.tag) {
                return 0
            }
        }

        // Even with matching tags, a finished auto fold restarts from the first banner; an empty
        // new list also reaches here.
        return if (isAutoFoldComplete) {
            0
        } else {
            currentIndex
        }
    }
}
