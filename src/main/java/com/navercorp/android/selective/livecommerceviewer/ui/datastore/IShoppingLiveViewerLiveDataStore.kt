/*
 * Adds live-broadcast state to the full data store: web data, dialogs, products, live status,
 * chat, banner, standby, session notices, extra and promotion results, and the chat input, toggle
 * and fold flags. Most values come as LiveData paired with an is-method for the current value.
 * Three setters let the view write the input, toggle and fold flags directly, and two members have
 * default bodies built on other members.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.ui.live.ShoppingLiveViewerAnimDialogData
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IShoppingLiveViewerLiveDataStore: IShoppingLiveViewerFullDataStore {
    fun flowWebData(): SharedFlow<ShoppingLiveViewerWebDataResult?>
    fun flowAnimDialog(): SharedFlow<ShoppingLiveViewerAnimDialogData>
    /**
     * Elements of the product list may be null.
     */
    fun flowProducts(): SharedFlow<List<ShoppingLiveProductResult?>>
    fun flowResume(): SharedFlow<Unit>
    /**
     * Nullable, so there may be no current live id.
     */
    fun currentLiveId(): Long?
    fun currentLiveStatus(): ShoppingLiveStatus
    fun isLiveEnded(): Boolean

    /**
     * 라이브 상태 값 : 실시간 라이브 or 멈춤 등.
     */
    val liveStatus: LiveData<ShoppingLiveStatus?>

    /**
     * Chat-open state as a StateFlow, with isChatOpen giving the current value.
     */
    val stateIsChatOpen: StateFlow<Boolean>
    fun isChatOpen(): Boolean

    /**
     * Loading
     */
    val isChatLoadedData: LiveData<Boolean>
    fun isChatLoaded(): Boolean

    /**
     * Banner
     */
    val isBannerOnData: LiveData<Boolean>
    fun isBannerOn(): Boolean
    /**
     * Switching and visible state exist only as StateFlows, with no matching is-methods.
     */
    val isStateLiveSwitching: StateFlow<Boolean>
    val isStateLiveVisible: StateFlow<Boolean>

    /**
     * 대기상태
     */
    fun isStandby(): Boolean
    val isStandbyData: LiveData<Boolean>

    /**
     * 라이브 정보
     */
    val liveInfoData: LiveData<ShoppingLiveViewerLiveInfoResult?>

    /**
     * 세션 종료 메세지
     */
    val sessionNoticeData: LiveData<ShoppingLiveViewerSessionIoNoticeResult?>
    /**
     * A second session-notice stream of the same type, beside sessionNoticeData.
     */
    val multipleSessionNoticeData: LiveData<ShoppingLiveViewerSessionIoNoticeResult?>

    val loadedData: LiveData<Boolean>
    fun isLoaded(): Boolean
    fun isLiveStarted(): Boolean
    /**
     * 라이브 매니즈먼트 데이터
     */
    val extraResultData: LiveData<ShoppingLiveExtraResult?>
    /**
     * 프로모션 데이터
     */
    val promotionsResultData: LiveData<ShoppingLivePromotionsResult?>

    /**
     * 채팅 입력 모드 (the chat's input is open)
     */
    val isWriteChatMode: LiveData<Boolean>
    fun isWriteChatModeValue(): Boolean

    /**
     * 화면 토글 (the overlay is toggled away, leaving the video alone)
     */
    val isToggled: LiveData<Boolean>
    fun isToggledValue(): Boolean

    /**
     * 채팅 접힘 (the chat list is folded)
     */
    fun isChatFolded(): LiveData<Boolean>
    fun isChatFoldedValue(): Boolean

    /**
     * The default simply defers to isLandscape from the base store.
     */
    fun isLandscapeMode(): Boolean = isLandscape()
    /**
     * A null page-selected value counts as false; only an explicit true gives true.
     */
    fun isPageSelectedValue(): Boolean = isPageSelected().value == true

    /**
     * Whether the channel's alarm is on, for readers beside the alarm's own producer.
     */
    val isAlarmOnData: LiveData<Boolean?>

    /**
     * These write the input, toggle and fold states read above.
     */
    fun setWriteChatMode(value: Boolean)
    fun setToggled(value: Boolean)
    fun setChatFolded(value: Boolean)
}
