package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.api.contents.ShoppingLiveViewerContentsRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.api.groostar.ShoppingLiveViewerGroostarRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getViewerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerComponentListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerComponentTypeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsRecommendLogRequest
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ShoppingLiveViewerContentsViewModel(
    private var dataStore: IShoppingLiveViewerFullDataStore
) : ShoppingLiveViewerBaseViewModel() {

    companion object {
        private const val TAG = "ShoppingLiveViewerContentsViewModel"
    }

    // region: Repository 초기화

    private val repository: ShoppingLiveViewerContentsRepository by lazy {
        ShoppingLiveViewerContentsRepository()
    }

    private val groostarRepository: ShoppingLiveViewerGroostarRepository by lazy {
        ShoppingLiveViewerGroostarRepository()
    }

    // endregion: Repository 초기화

    // region: 오버라이딩 영역

    override fun getDataStore(): IShoppingLiveViewerFullDataStore {
        // This returns the mutable store field, which setDataStore and updateContentsDataStore can
        // replace at any time.
        return dataStore
    }

    // endregion: 오버라이딩 영역

    // region: Contents 필드 정의 영역

    /**
     * 컨텐츠 필드
     */
    private val _broadcastItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    /**
     * The item flows come in pairs per component type. One list is built with isHeader = true and
     * its partner with isHeader = false plus a click handler. onRequestSuccess replaces all of
     * them on each success.
     */
    val broadcastItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _broadcastItems

    private val _broadcastLiveItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    val broadcastLiveItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _broadcastLiveItems

    private val _productItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    val productItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _productItems

    private val _productClickItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    val productClickItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _productClickItems

    private val _shortClipItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    val shortClipItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _shortClipItems

    private val _shortClipClickItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    val shortClipClickItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _shortClipClickItems

    private val _exhibitionLabelItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    val exhibitionLabelItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _exhibitionLabelItems

    private val _exhibitionItems = MutableStateFlow<List<List<ShoppingLiveViewerItem<*>>>>(emptyList())
    val exhibitionItems: StateFlow<List<List<ShoppingLiveViewerItem<*>>>> = _exhibitionItems

    // endregion: Contents 필드 정의 영역

    // region: View 상태 필드 정의 영역

    /**
     * 로딩 상태 필드
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * 빈 상태 필드
     */
    private val _isEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = _isEmpty

    /**
     * 컨텐츠 표시 상태 필드
     */
    private val _contentsVisible = MutableStateFlow(false)
    val contentsVisible: StateFlow<Boolean> = _contentsVisible

    // endregion: View 상태 필드 정의 영역

    // region: 이벤트 필드 정의 영역

    /**
     * 서랍 닫기 이벤트 처리에 사용되는 SharedFlow 필드
     */
    /**
     * Whether the drawer is out, even in part; back then closes it.
     */
    private var isDrawerSliding = false

    fun setDrawerSliding(value: Boolean) {
        isDrawerSliding = value
    }

    private val _closeDrawer = MutableSharedFlow<Unit>()
    val closeDrawer: SharedFlow<Unit> = _closeDrawer

    /**
     * 스크롤 위치를 초기화하는 이벤트 처리에 사용되는 SharedFlow 필드
     */
    private val _initScrollPosition = MutableSharedFlow<Unit>()
    val initScrollPosition: SharedFlow<Unit> = _initScrollPosition

    /**
     * 컨텐츠 어댑터 초기화에 사용되는 컴포넌트 타입 SharedFlow 필드
     */
    private val _componentTypes = MutableSharedFlow<List<ShoppingLiveViewerComponentTypeResult>>()
    val componentTypes: SharedFlow<List<ShoppingLiveViewerComponentTypeResult>> = _componentTypes

    // endregion: 이벤트 필드 정의 영역

    // region: 카테고리 필드 정의 영역

    /**
     * 카테고리 필드
     */
    private val _categories = MutableStateFlow(emptyList<ShoppingLiveViewerContentsCategoryItem>())
    val categories: StateFlow<List<ShoppingLiveViewerContentsCategoryItem>> = _categories

    /**
     * 현재 선택된 카테고리 ID
     */
    private var selectedCategoryId: String? = null

    /**
     * 현재 선택된 카테고리 ID 반환
     */
    val currentCategoryId: String?
        get() = selectedCategoryId

    // endregion: 카테고리 필드 정의 영역

    // region: 타이틀 필드 정의 영역

    private val _title = MutableStateFlow(
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_category_search)
    )
    val title: StateFlow<String> = _title

    // endregion: 타이틀 필드 정의 영역

    // region: 검색 뷰 필드 정의 영역

    private var animStarted: Boolean = false
    private var searchShown: Boolean = false

    /**
     * Each value is the target state: true to show the search button, false to hide it.
     */
    private val _searchAnim = MutableSharedFlow<Boolean>()
    val searchAnim: SharedFlow<Boolean> = _searchAnim

    /**
     * It carries the brand name at the moment of the search click, which may be null.
     */
    private val _searchEvent = MutableSharedFlow<String?>()
    val searchEvent: SharedFlow<String?> = _searchEvent

    /**
     * 현재 검색 버튼 표시 상태 반환
     */
    fun isSearchShown(): Boolean {
        return searchShown
    }

    // endregion: 검색 뷰 필드 정의 영역

    // region: 상태 필드

    private var isCategoryUpdatePending = true

    /**
     * Short Clip 여부 확인
     */
    val isShortClip: Boolean
        get() = requestInfo.isShortClip()

    // endregion: 상태 필드

    // region: Drawer Contents 설정 함수 영역

    /**
     * 애니메이션 시작 상태 설정
     */
    fun setAnimStarted(isAnimStarted: Boolean) {
        animStarted = isAnimStarted
    }

    /**
     * 검색 버튼 표시 상태 설정
     */
    fun setSearchShown(shown: Boolean) {
        searchShown = shown
    }

    /**
     * 선택된 카테고리 ID 설정
     */
    fun setSelectedCategoryId(categoryId: String?) {
        this.selectedCategoryId = categoryId
    }

    /**
     * 선택된 카테고리 ID 변경
     */
    fun updateSelectedCategoryId(categoryId: String?) {
        selectedCategoryId = categoryId
    }

    /**
     * 데이터 스토어 설정
     */
    fun setDataStore(store: IShoppingLiveViewerFullDataStore) {
        this.dataStore = store
    }

    /**
     * 컨텐츠 데이터 스토어 업데이트
     */
    fun updateContentsDataStore(dataStore: IShoppingLiveViewerFullDataStore) {
        // 이전 뷰어 정보와 다르면 업데이트
        if (dataStore.getViewerRequestInfo().getViewerId() == requestInfo.getViewerId()) {
            return
        }
        setDataStore(dataStore)
    }

    /**
     * 카테고리 상태 업데이트
     */
    fun updateContentsCategoryState() {
        if (!isCategoryUpdatePending) {
            return
        }

        // With no category result yet, the method returns before clearing isCategoryUpdatePending.
        // The next call therefore tries again.
        val result = getDataStore().currentCategory() ?: return
        val categoryId = selectedCategoryId

        // A null selection means the first category from the result. Otherwise the stored id is
        // looked up, and an id that is not found leaves category null and skips the title,
        // categories and request.
        val category =
            if (categoryId == null) result.categories?.firstOrNull() else result.getCategoryResultById(
                categoryId
            )
        if (category?.id != null) {
            updateTitle(result.brandName ?: ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_category_search))

            updateCategories(
                categories = result.convertToContentsCategoryItems(
                    selectedId = category.id!!,
                    onClick = ::onClickCategory
                )
            )

            // A null primary flag is sent as isPrimary = false.
            requestContents(categoryId = category.id!!, isPrimary = category.primary == true)
        }
        // This is reached only when categoryComponentResult exists. The flag is cleared even if no
        // category with a non-null id was found, so later calls do nothing until
        // resetContentsState sets it again.
        isCategoryUpdatePending = false
    }

    /**
     * 컨텐츠 상태 초기화
     */
    fun resetContentsState() {
        // The flag is re-armed and the selection cleared, so the next updateContentsCategoryState
        // starts again from the first category.
        isCategoryUpdatePending = true
        selectedCategoryId = null
        updateEmpty(false)
        setContentsScrollPosition()
        // This hides the search button unless an animation is running; while animStarted is true
        // it does nothing.
        updateContentsSearchAnimation(false)
        updateCategories(emptyList())
    }

    // endregion: Drawer Contents 설정 함수 영역

    // region: Content View 설정 함수 영역

    /**
     * 스크롤 위치에 따른 검색 버튼 표시 상태 변경
     */
    fun handleContentsScroll(isScrolledRight: Boolean, isFirstItemCompletelyVisible: Boolean) {
        // Scrolling right shows the search button. Scrolling back hides it only once the first
        // item is fully visible; other positions leave it as is.
        if (isScrolledRight) {
            updateContentsSearchAnimation(true)
        } else if (isFirstItemCompletelyVisible) {
            updateContentsSearchAnimation(false)
        }
    }

    private fun updateBroadcastItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _broadcastItems.value = value
    }

    private fun updateBroadcastLiveItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _broadcastLiveItems.value = value
    }

    private fun updateProductItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _productItems.value = value
    }

    private fun updateProductClickItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _productClickItems.value = value
    }

    private fun updateShortClipItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _shortClipItems.value = value
    }

    private fun updateShortClipClickItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _shortClipClickItems.value = value
    }

    private fun updateExhibitionLabelItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _exhibitionLabelItems.value = value
    }

    private fun updateExhibitionItems(value: List<List<ShoppingLiveViewerItem<*>>>) {
        _exhibitionItems.value = value
    }

    private fun updateTitle(value: String) {
        _title.value = value
    }

    private fun updateContentsVisible(isVisible: Boolean) {
        _contentsVisible.value = isVisible
    }

    private fun updateEmpty(isVisible: Boolean) {
        _isEmpty.value = isVisible
    }

    private fun updateLoading(isVisible: Boolean) {
        _isLoading.value = isVisible

    }

    private fun clearContentLists() {
        updateBroadcastItems(emptyList())
        updateBroadcastLiveItems(emptyList())
        updateProductItems(emptyList())
        updateProductClickItems(emptyList())
        updateShortClipItems(emptyList())
        updateShortClipClickItems(emptyList())
        updateExhibitionLabelItems(emptyList())
        updateExhibitionItems(emptyList())
    }

    private fun updateContentsSearchAnimation(show: Boolean) {
        if (animStarted) return
        val shown = searchShown
        // The state is flipped only on a real change, and searchShown is updated before the emit
        // is launched. A second call with the same target therefore emits nothing. While
        // animStarted is true, every change is ignored.
        if (show == true && !shown || show == false && shown) {
            setSearchShown(!shown)
            viewModelScope.launch {
                _searchAnim.emit(show)
            }
        }
    }

    private fun setContentsScrollPosition() {
        viewModelScope.launch {
            _initScrollPosition.emit(Unit)
        }
    }

    /**
     * 뒤로가기 처리
     *
     * @return 뒤로가기 이벤트 처리, (미처리: false, 처리: true)
     */
    fun onBackPressed(): Boolean {
        // Back is consumed only while the drawer is out. Then the ACE back event is sent and
        // the drawer is asked to close; otherwise the caller handles back.
        if (isDrawerSliding) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_BACK,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_BACK,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_BACK
            )
            emitSetup()
            return true
        }
        return false
    }

    fun setupSearchAnimation() {
        updateContentsSearchAnimation(false)
    }

    fun onSetupBack() {
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_BACK,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_BACK,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_BACK
        )
        emitSetup()
    }


    fun onAceSearch() {
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_TAB_SEARCH,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_TAB_SEARCH,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_TAB_SEARCH
        )
        emitSearch()
    }

    private fun emitSetup() {
        viewModelScope.launch {
            _closeDrawer.emit(Unit)
        }
    }

    private fun emitSearch() {
        viewModelScope.launch {
            // brandName is read when the coroutine runs, not when onAceSearch was called.
            val title = getDataStore().currentCategory()?.brandName
            _searchEvent.emit(title)
        }
    }

    private fun emitComponentTypes(components: List<ShoppingLiveViewerComponentTypeResult>) {
        viewModelScope.launch {
            _componentTypes.emit(components)
        }
    }

    // endregion: Content View 설정 함수 영역

    // region: Request 함수 정의 영역

    /**
     * 카테고리 설정
     *
     * @param categories 설정할 카테고리 목록
     */
    private fun updateCategories(categories: List<ShoppingLiveViewerContentsCategoryItem>) {
        this._categories.value = categories
    }

    /**
     * 요청 정보 가져오기
     */
    private val requestInfo: ShoppingLiveViewerRequestInfo
        get() = getDataStore().getViewerRequestInfo()

    /**
     * 새로운 뷰어 상태 전환
     *
     * @param url - 새로운 뷰어를 생성하기 위한 url 문자열
     */
    private fun updateChangeViewer(url: String?) {
        // Null or blank URLs are logged and dropped, so no viewer change is requested.
        if (url.isNullOrBlank()) {
            ShoppingLiveViewerLogger.e(
                TAG,
                "$TAG > updateChangeViewer url error > url:$url"
            )
            return
        }
        // The new request info carries only the link URL.
        notifyChangeViewerUrl(
            ShoppingLiveViewerRequestInfo(
                url = url
            )
        )
    }

    /**
     * WebView & PIP 모드 전환
     *
     * @param url - 웹뷰를 표시하기 위한 url 문자열
     */
    private fun showWebViewWithPip(url: String?) {
        // Null or blank URLs are logged and dropped without opening a web view.
        if (url.isNullOrBlank()) {
            ShoppingLiveViewerLogger.e(
                TAG,
                "$TAG > updateShowWebViewWithPip url error > url:$url"
            )
            return
        }
        // Links from this screen always open the web view in PIP mode.
        showWebViewWithPip(
            ShoppingLiveViewerWebViewRequestInfo(
                url = url,
                isStartPip = true
            )
        )
    }

    private fun sendCategoryAce(categoryId: String) {
        // Category id "-1" sends the BEST tab events and "-2" sends the EXH tab events. Every
        // other id sends the CATE tab events.
        val (liveEvent, replayEvent, shortClipEvent) = when (categoryId) {
            "-1" -> Triple(
                ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_TAB_BEST,
                ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_TAB_BEST,
                ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_TAB_BEST
            )
            "-2" -> Triple(
                ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_TAB_EXH,
                ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_TAB_EXH,
                ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_TAB_EXH
            )
            else -> Triple(
                ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_TAB_CATE,
                ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_TAB_CATE,
                ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_TAB_CATE
            )
        }

        ShoppingLiveViewerAceClient.sendByLiveState(
            liveEvent,
            replayAceEvent = replayEvent,
            shortClipAceEvent = shortClipEvent
        )
    }

    // endregion: Request 함수 정의 영역

    // region: Contents API 함수 정의 영역

    /**
     * 컨텐츠 정보 요청
     *
     * @param categoryId 카테고리 ID
     * @param isPrimary 대표 카테고리 여부
     */
    private fun requestContents(
        categoryId: String,
        isPrimary: Boolean
    ) {
        // The request info is read once into a local. The viewerId and the live/short clip branch
        // stay tied to the store that was current at call time, even if setDataStore swaps the
        // store while the request is in flight.
        val requestInfo = requestInfo
        val viewerId = requestInfo.getViewerId()
        var apiString = ""
        // apiString is assigned inside the request block, and the success, error and cancel
        // callbacks read the same captured variable. It is still empty if a callback runs before
        // the request block has picked an endpoint, so it only labels log lines.
        viewModelScope.requestApiWithFlow(
            action = {
                updateContentsVisible(false)
                updateLoading(true)
                if (requestInfo.isLiveOrReplay()) {
                    apiString = "v2/components/broadcast/{broadcastId}/contents"
                    repository.loadLiveContents(
                        liveId = viewerId,
                        categoryId = categoryId,
                        isPrimary = isPrimary
                    )
                } else {
                    apiString = "v2/components/shortclip/{shortclipId}/contents"
                    repository.loadShortClipContents(
                        shortClipId = viewerId,
                        categoryId = categoryId,
                        isPrimary = isPrimary
                    )
                }
            },
            onSuccess = { response: ShoppingLiveViewerComponentListResult ->
                onRequestSuccess(apiString, viewerId, categoryId, isPrimary, response = response)
            },
            onFailure = { error: RetrofitError ->
                onRequestError(apiString, viewerId, categoryId, isPrimary, error = error)
            },
            onCancel = { error: RetrofitError ->
                ShoppingLiveViewerLogger.w(
                    TAG,
                    "API 응답(취소) : $apiString - $TAG > requestContents() : " +
                            "\n(1) 요청데이터 : viewerId:$viewerId, categoryId:$categoryId, isPrimary:$isPrimary " +
                            "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    /**
     * 컨텐츠 추천 로그 요청
     *
     * @param recommendLogRequest 컨텐츠 로그 요청 정보
     * @param onCompletion 요청 성공/실패 후 실행할 동작
     */
    private fun requestRecommendLog(
        recommendLogRequest: ShoppingLiveViewerContentsRecommendLogRequest,
        onCompletion: (() -> Unit)?
    ) {
        viewModelScope.requestApiWithFlow(
            action = {
                groostarRepository.recommendLogFlow(
                    recommendLogRequest = recommendLogRequest
                )
            },
            onSuccess = {
                ShoppingLiveViewerLogger.i(
                    TAG,
                    "API 응답(성공) : log/recommend - $TAG > requestRecommendLog() : " +
                            "\n(1) 요청데이터 : recommendLogRequest:${recommendLogRequest.toJsonObject2()}"
                )
                onCompletion?.invoke()
            },
            onFailure = {
                ShoppingLiveViewerLogger.e(
                    TAG,
                    "API 응답(실패) : log/recommend - $TAG > requestRecommendLog() : " +
                            "\n(1) 요청데이터 : recommendLogRequest:${recommendLogRequest.toJsonObject2()} " +
                            "\n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                    it.throwable
                )
                onCompletion?.invoke()
            },
            onCancel = {
                ShoppingLiveViewerLogger.w(
                    TAG,
                    "API 응답(취소) : log/recommend - $TAG > requestRecommendLog() : " +
                            "\n(1) 요청데이터 : recommendLogRequest:${recommendLogRequest.toJsonObject2()} " +
                            "\n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                )
            }
        )
    }

    /**
     * 요청 성공 처리
     *
     * @param viewerId 뷰어 ID
     * @param categoryId 카테고리 ID
     * @param isPrimary 대표 카테고리 여부
     * @param response 요청 응답 결과
     */
    private fun onRequestSuccess(
        apiString: String,
        viewerId: Long,
        categoryId: String,
        isPrimary: Boolean,
        response: ShoppingLiveViewerComponentListResult
    ) {
        ShoppingLiveViewerLogger.i(
            TAG,
            "API 응답(성공) : $apiString - $TAG > requestContents() : " +
                    "\n(1) 요청데이터 : viewerId:$viewerId, categoryId:$categoryId, isPrimary:$isPrimary " +
                    "\n(2) 응답데이터 : response:${response.toJsonObject2()}"
        )
        emitComponentTypes(response.makeComponentTypeList())

        // The same isEmpty() result drives both flags, so isEmpty and contentsVisible are always
        // opposite after a success.
        updateLoading(false)
        updateEmpty(response.isEmpty())
        updateContentsVisible(!response.isEmpty())
        // All lists are emptied before refilling. A component type missing from this response
        // therefore ends up empty rather than keeping the previous category's items.
        clearContentLists()

        updateBroadcastItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.RECOMMEND_BROADCAST_V2,
                isLabel = true
            )
        )

        updateBroadcastLiveItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.RECOMMEND_BROADCAST_V2,
                isLabel = false,
                onClick = ::onClickLive  // 라이브 클릭 -> ACE 전송 + 로그 전송 + 뷰어 전환
            )
        )

        updateProductItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.RECOMMEND_PRODUCT_V2,
                isLabel = true
            )
        )

        updateProductClickItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.RECOMMEND_PRODUCT_V2,
                isLabel = false,
                onClick = ::onClickProduct  // 상품 클릭 -> ACE 전송 + 로그 전송 + 웹뷰 표시
            )
        )

        updateShortClipItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.RECOMMEND_SHORTCLIP_V2,
                isLabel = true
            )
        )

        updateShortClipClickItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.RECOMMEND_SHORTCLIP_V2,
                isLabel = false,
                onClick = ::onClickShortClip  // 숏클립 클릭 -> ACE 전송 + 로그 전송 + 뷰어 전환
            )
        )

        // Among the header lists, only the exhibition label header gets a click handler. The other
        // header lists are built without one.
        updateExhibitionLabelItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.EXHIBITION_V2,
                isLabel = true,
                onClick = ::onClickExhibitionLabel  // 기획전 라벨 클릭 -> ACE 전송 + 웹뷰 표시
            )
        )

        updateExhibitionItems(
            response.convertToShoppingLiveViewerItemsList(
                type = ShoppingLiveViewerComponentTypeResult.EXHIBITION_V2,
                isLabel = false,
                onClick = ::onClickExhibition  // 기획전 클릭 -> ACE 전송 + 웹뷰 표시 또는 뷰어 전환
            )
        )
    }

    /**
     * 요청 실패 처리
     *
     * @param viewerId 뷰어 ID
     * @param categoryId 카테고리 ID
     * @param isPrimary 대표 카테고리 여부
     * @param error 요청 에러 결과
     */
    private fun onRequestError(
        apiString: String,
        viewerId: Long,
        categoryId: String,
        isPrimary: Boolean,
        error: RetrofitError
    ) {
        ShoppingLiveViewerLogger.e(
            TAG,
            "API 응답(실패) : $apiString - $TAG > requestContents() : " +
                    "\n(1) 요청데이터 : viewerId:$viewerId, categoryId:$categoryId, isPrimary:$isPrimary " +
                    "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            error.throwable
        )
        // A failed request shows the empty state and hides contents. The item lists keep whatever
        // the last success put there.
        updateLoading(false)
        updateEmpty(true)
        updateContentsVisible(false)
    }

    // endregion: Contents API 함수 정의 영역

    // region: Contents 클릭 이벤트 영역

    /**
     * 카테고리 선택 처리
     *
     * @param item Contents 카테고리 아이템
     */
    private fun onClickCategory(item: ShoppingLiveViewerItem<*>) {
        val item = item as? ShoppingLiveViewerContentsCategoryItem
            ?: return
        val categoryId = item.result.id
        val isPrimary = item.result.primary

        // 선택된 카테고리 변경
        updateSelectedCategory(item)

        // The selection highlight changes even when id or primary is null, but the ACE event and
        // the content request only fire when both are present.
        if (categoryId != null && isPrimary != null) {
            // 카테고리 클릭 ACE
            sendCategoryAce(categoryId)
            // Contents 요청
            requestContents(categoryId, isPrimary)
        }
    }

    /**
     * 라이브 아이템 선택 처리
     * 1. Ace 전송
     * 2. Contents 클릭 로그 요청
     * 3. 새로운 뷰어로 전환 (클릭 로그가 있으면 로그 요청 후 호출)
     *
     * @param item 라이브 컨텐츠 아이템
     */
    private fun onClickLive(item: ShoppingLiveViewerItem<*>) {
        val item = item as? ShoppingLiveViewerRecommendLiveItem
            ?: return
                
        // Ace 전송
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_LIVE,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_LIVE,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_LIVE
        )

        // 새로운 뷰어로 전환 액션 설정
        val action = {
            val linkUrl = item.linkUrl
            ShoppingLiveViewerLogger.i(
                TAG,
                "$TAG > onClickLive > linkUrl:$linkUrl > ${requestInfo.getViewerInfoString()}"
            )
            updateChangeViewer(linkUrl)
        }

        // Contents 클릭 로그 요청
        val recommendClickLog = item.recommendSection
        // Without a click log, the viewer switches at once. With one, the switch waits for the log
        // request and runs after success or error. On cancel the callback does not call
        // onCompletion, so no switch happens.
        if (recommendClickLog == null) {
            action()
        } else {
            requestRecommendLog(
                recommendLogRequest = ShoppingLiveViewerContentsRecommendLogRequest(
                    recommendClickLog,
                    "CLICK",
                    item.recommendReason,
                    "BROADCAST",
                    "${item.broadcastId}",
                    null,
                    null
                ),
                onCompletion = action
            )
        }
    }

    /**
     * 상품 아이템 선택 처리
     * 1. Ace 전송
     * 2. Contents 클릭 로그 요청
     * 3. WebView 화면 전환
     *
     * @param item 상품 컨텐츠 아이템
     */
    private fun onClickProduct(item: ShoppingLiveViewerItem<*>) {
        val item = item as? ShoppingLiveViewerRecommendProductItem
            ?: return

        // Ace 전송
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_ITEM,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_ITEM,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_ITEM
        )

        // Contents 클릭 로그 요청
        val recommendClickLog = item.recommendSection
        // Unlike live and short clip clicks, the product log is fire-and-forget. The web view
        // below opens without waiting for it.
        if (recommendClickLog != null) {
            requestRecommendLog(
                recommendLogRequest = ShoppingLiveViewerContentsRecommendLogRequest(
                    recommendClickLog,
                    "CLICK",
                    item.recommendReason,
                    null,
                    null,
                    item.productType,
                    item.key
                ),
                onCompletion = null
            )
        }

        // WebView 화면 전환
        val linkUrl = item.linkUrl
        ShoppingLiveViewerLogger.i(
            TAG,
            "$TAG > onClickProduct > linkUrl:$linkUrl > ${requestInfo.getViewerInfoString()}"
        )
        showWebViewWithPip(linkUrl)
    }

    /**
     * 숏클립 아이템 선택 처리
     * 1. Ace 전송
     * 2. Contents 클릭 로그 요청
     * 3. 새로운 뷰어로 전환 (클릭 로그가 있으면 로그 요청 후 호출)
     *
     * @param item 숏클립 컨텐츠 아이템
     */
    private fun onClickShortClip(item: ShoppingLiveViewerItem<*>) {
        val item = item as? ShoppingLiveViewerRecommendShortClipItem
            ?: return

        // Ace 전송
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_SHORT_CLIP,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_SHORT_CLIP,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_SHORT_CLIP
        )

        // 새로운 뷰어로 전환 액션 설정
        val action = {
            val linkUrl = item.getLinkUrl()
            ShoppingLiveViewerLogger.i(
                TAG,
                "$TAG > onClickShortClip > linkUrl:$linkUrl > ${requestInfo.getViewerInfoString()}"
            )
            updateChangeViewer(linkUrl)
        }

        // Contents 클릭 로그 요청
        val recommendClickLog = item.getRecommendSection()
        if (recommendClickLog == null) {
            action()
        } else {
            requestRecommendLog(
                recommendLogRequest = ShoppingLiveViewerContentsRecommendLogRequest(
                    recommendClickLog,
                    "CLICK",
                    item.getRecommendReason(),
                    "SHORTCLIP",
                    "${item.getShortclipId()}",
                    null,
                    null
                ),
                onCompletion = action
            )
        }
    }

    /**
     * 기획전 아이템 선택 처리
     * 1. Ace 전송
     * 2. WebView 또는 새로운 뷰어 화면 전환
     *
     * @param item 기획전 컨텐츠 아이템
     */
    private fun onClickExhibition(item: ShoppingLiveViewerItem<*>) {
        // Only the two exhibition item types give a URL. Any other item still sends the ACE event
        // and the log line, and the null URL is then rejected by showWebViewWithPip or
        // updateChangeViewer, both of which log and return.
        val linkUrl = when (item) {
            is ShoppingLiveViewerExhibitionLiveItem -> item.linkUrl
            is ShoppingLiveViewerExhibitionShortClipItem -> item.linkUrl
            else -> null
        }

        // Ace 전송
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_EXH,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_EXH,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_EXH
        )

        ShoppingLiveViewerLogger.i(
            TAG,
            "$TAG > onClickExhibition > linkUrl:$linkUrl > ${requestInfo.getViewerInfoString()}"
        )

        // 웹뷰 링크인 경우 웹뷰 화면 전환, 아니면 뷰어 화면 전환
        if (linkUrl.getViewerType() == null) {
            showWebViewWithPip(linkUrl)
        } else {
            updateChangeViewer(linkUrl)
        }
    }

    /**
     * 기획전 라벨 아이템 선택 처리
     * 1. Ace 전송
     * 2. WebView 화면 전환
     *
     * @param item 기획전 라벨 아이템
     */
    private fun onClickExhibitionLabel(item: ShoppingLiveViewerItem<*>) {
        // Anything other than a label item is ignored, with no ACE event and no web view.
        val item = item as? ShoppingLiveViewerExhibitionLabelItem
            ?: return

        // Ace 전송
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_LAYER_EXH_MORE,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LAYER_EXH_MORE,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_EXH_MORE
        )

        // WebView 화면 전환
        showWebViewWithPip(item.linkUrl)
    }

    // endregion: Contents 클릭 이벤트 영역

    // region: Category 내부 함수 정의 영역

    /**
     * 선택된 카테고리 업데이트
     *
     * @param selectedItem 선택된 카테고리 아이템
     */
    private fun updateSelectedCategory(selectedItem: ShoppingLiveViewerContentsCategoryItem) {
        // A fresh list is built and published, so the categories StateFlow emits a new value
        // instead of mutating the one collectors hold.
        val newCategories = _categories.value.toMutableList()
        val prevIdx = newCategories.indexOfFirst { it.isSelected }
        // indexOf matches by equality against the current list. If the clicked item no longer
        // equals any entry, only the previous selection is cleared. If it is the already-selected
        // entry, it is first unselected and then selected again, so it ends up selected.
        val currIdx = newCategories.indexOf(selectedItem)

        if (prevIdx != -1) {
            newCategories[prevIdx] = newCategories[prevIdx].copy(isSelected = false)
        }

        if (currIdx != -1) {
            newCategories[currIdx] = newCategories[currIdx].copy(isSelected = true)
        }

        updateCategories(newCategories)
    }

    // endregion: Category 내부 함수 정의 영역
}
