package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveViewerReplayHighlightDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveViewerReplayHighlightType
import com.navercorp.android.selective.livecommerceviewer.prismplayer.isWideVideo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.TimeFormatter
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerReplayHighlightProducer
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.highlight.ShoppingLiveViewerHighlightLandScapeItem
import com.navercorp.android.selective.livecommerceviewer.ui.replay.view.highlight.ShoppingLiveViewerHighlightPortraitItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerReplayHighlightViewModel(
    private val dataStore: IShoppingLiveViewerReplayHighlightProducer
) : ShoppingLiveViewerBaseViewModel(), UiEventListener, EventListener {

    /**
     * 뷰어 요청 정보
     */
    private val lazyViewerRequestInfo = lazy { getDataStore().getViewerRequestInfo() }

    /**
     * Highlight 표시 상태
     */
    private val lazyHighlightVisible = lazy { getDataStore().replayVisible }

    /**
     * 하이라이트 가로 세로 형태 상태
     */
    private val isLandscape = MutableLiveData<Boolean?>()

    /**
     * 선택한 하이라이트 모델
     */
    private val selectedHighlight = MutableLiveData<ShoppingLiveViewerReplayHighlightDisplayInfo?>()

    /**
     * 플레이어 로딩 완료 여부
     */
    private var loaded = false

    /**
     * 하이라이트 리스트
     */
    private val highlightList = MediatorLiveData<List<ShoppingLiveViewerItem<*>>>()

    /**
     * 중복 갱신을 제거한 하이라이트 리스트
     */
    private val highlightItems: LiveData<List<ShoppingLiveViewerItem<*>>> =
        highlightList.distinctUntilChanged()

    /**
     * 하이라이트가 존재할 경우 하이라이트 표시 버튼 노출
     */
    private val ivHighlightVisible: LiveData<Boolean> =
        getDataStore().replayExtra.map { it?.hasHighlight() ?: false }

    /**
     * Prism 레이아웃 Bind 상태 플래그
     */
    private val prismLayoutBind = MutableStateFlow(false)

    /**
     * 하이라이트 초기 실행 체크 수집 작업
     */
    private var openHighlightJob: Job? = null


    init {
        initialize()

        // 하이라이트 리스트 갱신 소스 등록
        initHighlightInfoList()
    }

    /**
     * 하이라이트 리스트를 갱신할 LiveData 소스 등록 함수
     */
    private fun initHighlightInfoList() {
        // Any of these four sources rebuilds the list. highlightItems drops a result equal to the
        // previous one, so repeated triggers with unchanged data do not redraw.
        with(highlightList) {
            addSource(getDataStore().replayExtra) { updateHighlightList(this) }
            addSource(isLandscape) { updateHighlightList(this) }
            addSource(selectedHighlight) { updateHighlightList(this) }
            addSource(getHighlightVisible()) { updateHighlightList(this) }
        }
    }

    /**
     * 하이라이트 초기 실행 체크 함수
     */
    private fun checkOpenHighlight() {
        openHighlightJob?.cancel()
        openHighlightJob = viewModelScope.launch {
            // combine emits only after both flows have a value, and takeIf turns replay extra into
            // null until the Prism layout is bound, so the steps below never run before binding.
            // collectLatest cancels an unfinished run when a newer pair arrives.
            combine(
                getDataStore().replayExtra.asFlow(),
                prismLayoutBind
            ) { replayExtra, prismLayoutBound ->
                replayExtra.takeIf { prismLayoutBound }
            }.collectLatest { data ->
                data?.run {
                    // [로그인 액션] 유저가 로그인된 상태로 하이라이트 존재할 경우 하이라이트 동작
                    applyLoggedInHighlight()

                    // seek position 파라미터 포함 시 하이라이트 초기 구성
                    applySeekPosition()

                    // 타임 파라미터 제거 호출
                    removeTimeParam()

                    // 리플레이 일시 정지 상태가 없을 경우 하이라이트 선택 상태 해제
                    clearPlaybackFlag()

                    // 하이라이트 로딩 상태 설정
                    getDataStore().setHighlightLoading(true)
                }
            }
        }
    }

    /**
     * 하이라이트 아이템 추가 함수
     */
    private fun getHighLightDisplayItemList(): List<ShoppingLiveViewerItem<out ViewBinding>> {
        // 선택된 하이라이트 아이디 정보
        val selectedHighlightId = selectedHighlight.value?.result?.id

        // 하이라이트 데이터 정보
        val highlights = getDataStore().replayExtra.value?.replayIndices
            ?: return arrayListOf()

        // 결과를 저장할 ShoppingLiveViewerItem 리스트 생성
        val highlightDisplayInfoList = arrayListOf<ShoppingLiveViewerItem<out ViewBinding>>()

        // highlights의 모든 항목을 해당 타입의 ShoppingLiveViewerItem으로 변환하여 추가
        highlights.forEach { item ->
            highlightDisplayInfoList.add(
                when (getHighlightType()) {
                    ShoppingLiveViewerReplayHighlightType.PORTRAIT -> {
                        // Every item gets isFocused by comparing its id with the selected id. With
                        // no selection, no item is focused.
                        ShoppingLiveViewerHighlightPortraitItem(
                            highlightInfo = ShoppingLiveViewerReplayHighlightDisplayInfo(
                                result = item,
                                isSelected = (selectedHighlightId == item.id),
                                isEncodedThumbnail = item.thumbnailImage.hasText()
                            ),
                            onClickItem = ::updateSelectedHighlight
                        )
                    }

                    ShoppingLiveViewerReplayHighlightType.LANDSCAPE -> {
                        ShoppingLiveViewerHighlightLandScapeItem(
                            highlightInfo = ShoppingLiveViewerReplayHighlightDisplayInfo(
                                result = item,
                                isSelected = (selectedHighlightId == item.id),
                                isEncodedThumbnail = item.thumbnailImage.hasText()
                            ),
                            onClickItem = ::updateSelectedHighlight
                        )
                    }
                }
            )
        }
        return highlightDisplayInfoList
    }

    /**
     * 하이라이트 리스트 형태 구분 함수
     */
    private fun getHighlightType() = if (isLandscape.value == true) {
        ShoppingLiveViewerReplayHighlightType.LANDSCAPE
    } else {
        ShoppingLiveViewerReplayHighlightType.PORTRAIT
    }

    /**
     * seek position 파라미터 포함 시 하이라이트 초기 구성 함수
     */
    private fun applySeekPosition() {
        // applySeekPosition reads the seek parameter, so it runs before removeTimeParam in the
        // sequence above.
        if (getViewerRequestInfo().hasSeekPositionSecond()) {
            getDataStore().setHighlightSelected(true)

            updateHighlightVisibility(true)

            getDataStore().clearHighlight()
        }
    }

    /**
     * [로그인 액션] 유저가 로그인된 상태로 하이라이트 존재할 경우 하이라이트 동작
     */
    private fun applyLoggedInHighlight() {
        // isTrue treats a missing replay extra, or a null hasHighlight result, as having no
        // highlight.
        val shouldShowHighlight = getDataStore().replayExtra.value?.hasHighlight().isTrue()
        if (!shouldShowHighlight) {
            return
        }

        // 아직 자동 오픈되지 않았고 로그인 상태이며 seek position 파라미터가 없을 경우에만 동작
        if (!ShoppingLiveViewerPreferenceManager.isSecondaryFlagSet() &&
            ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn() &&
            !getViewerRequestInfo().hasSeekPositionSecond()
        ) {
            // Auto open happens only without a seek parameter, so this path and applySeekPosition
            // never both open the panel in one run.
            getDataStore().clearHighlight()

            // 자동 오픈 여부 저장
            ShoppingLiveViewerPreferenceManager.setEnabledFlag(true)

            // 하이라이트 선택 상태 설정
            getDataStore().setHighlightSelected(true)

            // 하이라이트 오픈
            updateHighlightVisibility(true)
        }
    }

    /**
     * 타임 파라미터 제거 호출
     */
    private fun removeTimeParam() {
        if (getViewerRequestInfo().hasSeekPositionSecond().not()) {
            return
        }

        // 플레이어 로딩 완료 및 리플레이 정보 수신 이후에만 제거
        val shouldRemoveSeekParam = (loaded && getDataStore().replayExtra.value != null)
        // Called from both onLoaded and checkOpenHighlight. Whichever runs last, with the player
        // loaded and replay extra received, removes the "t" parameter.
        if (shouldRemoveSeekParam) {
            getViewerRequestInfo().removeLiveEndUrlParams("t")
        }
    }

    /**
     * 리플레이 일시 정지 상태가 없을 경우 하이라이트 선택 상태 해제
     */
    private fun clearPlaybackFlag() {
        // The selected flag is cleared only while the paused state has never been set; once paused
        // holds any value, true or false, it is left alone.
        if (getDataStore().replayPaused.value != null) {
            return
        }

        getDataStore().setHighlightSelected(false)
    }

    /**
     * 하이라이트 상태 업데이트 함수
     */
    private fun updateHighlightVisibility(status: Boolean) {
        // 하이라이트 선택 상태를 초기화
        if (!status) {
            // Closing also clears the selection. A null highlight has no index time, so no seek is
            // triggered.
            updateSelectedHighlight(null)
        }

        // Read after the selection is cleared. The toggle and dim values below are sent only when
        // the shown state actually changes, so closing an already closed panel sends nothing.
        val lastState = isHighlightShown()
        if (getDataStore().replayPaused.value.isTrue() && !status) {
            // 비디오 일시 중지 상태일 경우 하이라이트 선택 플래그 초기화
            getDataStore().setHighlightSelected(false)
        }

        // 하이라이트 표시/닫기 혹은 유지 체크
        if (lastState != status) {
            // 하이라이트 UI 토글 상태 전달
            getDataStore().setHighlightEnabled(status)

            // 하이라이트 토글 시에만 어두운 영상 처리 적용 State 전달
            viewModelScope.launch {
                // Opening sends 0.6f and closing sends 0.45f.
                getDataStore().setShadowRatio(if (status) 0.6f else 0.45f)
            }
        }
    }

    override fun getDataStore() = dataStore

//    ======================================================================
//    region: View Binding 이벤트
//    ======================================================================

    /**
     * 하이라이트 형태에 따른 DiffUtil 콜백 반환
     */
    fun getItemCallback(): DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> = when (getHighlightType()) {
        ShoppingLiveViewerReplayHighlightType.PORTRAIT -> ShoppingLiveViewerHighlightPortraitItem.itemCallback
        ShoppingLiveViewerReplayHighlightType.LANDSCAPE -> ShoppingLiveViewerHighlightLandScapeItem.itemCallback
    }

    /**
     * [Biding 액션] 하이라이트 미디어 목록 반환
     */
    fun getHighlightItems() = highlightItems

    /**
     * [Biding 액션] 하이라이트 표시 상태 LiveData 반환
     */
    fun getHighlightVisible() = lazyHighlightVisible.value

    /**
     * [Biding 액션] 하이라이트 미디어 표시 상태 반환
     */
    fun isHighlightShown() = getHighlightVisible().value?:false

    /**
     * Highlight 표시 여부 LiveData 반환
     */
    fun getIvHighlightVisible() = ivHighlightVisible
//    endregion

//    ======================================================================
//    region: UI 이벤트
//    ======================================================================

    /**
     * [UI 액션] 하이라이트 토글 클릭 리스너 핸들러 함수
     */
    fun toggleHighlight() {
        // AceEvent: 하이라이트 표시 버튼 클릭
        ShoppingLiveViewerAceClient.sendNclicksEvent(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_INDEX_ON
        )

        // 하이라이트 표시 상태 반전
        updateHighlightVisibility(!isHighlightShown())
    }
//    endregion

//    ======================================================================
//    region: PrismEvent
//    ======================================================================

    /**
     * 활성 상태일 경우 하이라이트 초기 실행 체크, 비활성 상태일 경우 하이라이트 정보 초기화
     */
    override fun onActiveChanged(enable: Boolean) {
        super.onActiveChanged(enable)

        if (enable) {
            // 하이라이트 초기 실행 체크
            checkOpenHighlight()
        } else {
            // 하이라이트 리스트 초기화
            highlightList.value = arrayListOf()
            // Inactive state empties the list and resets the visible and loading flags, so the
            // next activation starts from an empty state.
            getDataStore().setHighlightVisible(false)
            getDataStore().setHighlightLoading(false)
        }
    }

    /**
     * [Prism 액션] 리플레이 로딩 완료 시 타임 파라미터 제거 연산
     */
    override fun onLoaded() {
        // 로딩 완료 상태 관리
        loaded = true

        // 타임 파라미터 제거 함수 호출
        removeTimeParam()
    }

    /**
     * [Prism 액션] 리플레이 화면 가로 세로 체크
     */
    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Changing the orientation is also a list source, so the items are rebuilt with the
        // matching portrait or landscape type.
        setLandscape(isWideVideo(width, height))
    }

    /**
     * [Prism 액션] 오버레이 표시 상태 변경 시 하이라이트 닫기 처리
     */
    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // The visible argument is ignored: any overlay change closes the highlights.
        updateHighlightVisibility(false)
    }

    /**
     * [Prism 액션] 리플레이 재생 상태 업데이트 수신 처리
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        when (state) {
            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> onPlayWhenReadyChanged(state == PrismPlayer.State.PLAYING)
            PrismPlayer.State.IDLE -> onReset()
            else -> Unit
        }
    }

    fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        when {
            // The current shown state is stored before updateHighlightVisibility(false) closes the
            // panel, so the stored value is the state from before closing.
            playWhenReady -> {
                // 선택 상태 해제
                updateSelectedHighlight(null)

                // 현재 하이라이트 표시 상태 전달
                getDataStore().setHighlightVisible(isHighlightShown())

                // 하이라이트 닫기
                updateHighlightVisibility(false)
            }

            (getDataStore().replayLoading.value == true) -> {
                // 하이라이트 표시
                updateHighlightVisibility(true)

                getDataStore().setHighlightVisible(false)
            }
        }
    }
//    endregion

//    ======================================================================
//    region: Composition
//    ======================================================================

    /**
     * [Composition 액션] Prism 레이아웃 Bind 상태 업데이트
     */
    fun updatePrismLayoutBind(prismBound: Boolean) {
        // Setting this flow releases the gate in checkOpenHighlight. Until it is true, replay
        // extra passes through as null.
        viewModelScope.launch {
            prismLayoutBind.value = prismBound
        }
    }

    /**
     * 로딩 완료 상태 및 하이라이트 세로 가로 상태 초기화
     */
    fun onReset() {
        // Resetting loaded makes removeTimeParam wait for the next onLoaded. A null orientation
        // stops list rebuilds until the next video size event.
        loaded = false

        // 최신 하이라이트 세로 가로 상태 제거
        setLandscape(null)
    }
//    endregion

//    ======================================================================
//    region: 일반 함수
//    ======================================================================

    /**
     * 하이라이트 항목 리스트 업데이트 함수
     */
    private fun updateHighlightList(data: MediatorLiveData<List<ShoppingLiveViewerItem<*>>>) {
        // The list is rebuilt only while highlights are shown and the orientation is known. While
        // hidden, or after onReset sets orientation to null, the last list is kept as is, which is
        // why the inactive path clears it directly.
        if (isHighlightShown() && isLandscape.value != null) {
            // 하이라이트 리스트 데이터 업데이트
            data.value = getHighLightDisplayItemList()
        }
    }

    /**
     * 뷰어 요청 정보 반환 함수
     */
    private fun getViewerRequestInfo() = lazyViewerRequestInfo.value

    /**
     * 하이라이트 미디어 시작점 지표 시간 정보 반환 함수
     */
    private fun getIndexTimeMillis(highlight: ShoppingLiveViewerReplayHighlightDisplayInfo?): Long? {
        // A highlight without an index time gives null, and no seek follows.
        return highlight?.result?.indexTime?.let { TimeFormatter.parseDuration(it) }
    }
//    endregion

//    ======================================================================
//    region: 상태 업데이트 함수
//    ======================================================================

    /**
     * 하이라이트 항목 세로 가로 상태 업데이트 함수
     */
    private fun setLandscape(landscape: Boolean?) {
        isLandscape.value = landscape
    }

    /**
     * 선택한 하이라이트에 따른 상태 업데이트 함수
     */
    private fun updateSelectedHighlight(highlight: ShoppingLiveViewerReplayHighlightDisplayInfo?) {
        // 선택한 하이라이트 저장
        selectedHighlight.value = highlight

        // 하이라이트 시작 위치 추출
        val indexTimeMillis = getIndexTimeMillis(highlight)

        // 선택된 하이라이트가 존재할 경우 시작 위치로 이동
        if (indexTimeMillis != null) {
            // Only a highlight with an index time moves the player. Selecting a highlight stores
            // it first, so rebuilt items mark it as focused.
            viewModelScope.launch {
                // 플레이어 타임 위치 업데이트
                getDataStore().onPlayerPosition(indexTimeMillis)
            }
        }
    }
//    endregion
}
