package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.search.ShoppingLiveViewerSearchRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerSearchStandbyResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 검색 대기 기능을 담당하는 ViewModel 클래스
 */
internal class ShoppingLiveViewerSearchStandbyViewModel : ViewModel() {

    /**
     * The repository is created lazily, on first use by the initial request.
     */
    private val repository: ShoppingLiveViewerSearchRepository by lazy {
        ShoppingLiveViewerSearchRepository()
    }

    /**
     * 사용자가 최근에 검색한 키워드 목록 [Flow] 객체를 획득하며, 화면(UI)에서 [recentKeywordsFlow] 를 관찰할 수 있습니다.
     */
    private val _recentKeywordsFlow = MutableStateFlow<List<ShoppingLiveViewerSearchRecentKeywordItem>?>(null)
    /**
     * This stays null until a successful, non-empty response from a logged-in user with at least
     * one keyword.
     */
    val recentKeywordsFlow: StateFlow<List<ShoppingLiveViewerSearchRecentKeywordItem>?> get() = _recentKeywordsFlow

    /**
     * 키워드 인기 순위 목록 [Flow] 객체를 획득하며, 화면(UI)에서 [keywordRankingFlow] 를 관찰할 수 있습니다.
     * 사용자는 이 목록에서 인기있는 특정 키워드를 선택할 수 있습니다.
     */
    private val _keywordRankingFlow = MutableStateFlow<List<ShoppingLiveViewerSearchStandbyKeywordRankingItem>?>(null)
    /**
     * This stays null until a non-empty ranking arrives.
     */
    val keywordRankingFlow: StateFlow<List<ShoppingLiveViewerSearchStandbyKeywordRankingItem>?> get() = _keywordRankingFlow

    /**
     * 인기 순위 목록 업데이트 시각 문자열 [Flow] 객체를 획득하며, 화면(UI)에서 [rankingUpdatedAtFlow] 를 관찰할 수 있습니다.
     */
    private val _rankingUpdatedAtFlow = MutableStateFlow<String?>(null)
    /**
     * This is set only alongside a non-empty ranking, so it may hold a time for an older list.
     */
    val rankingUpdatedAtFlow: StateFlow<String?> get() = _rankingUpdatedAtFlow

    /**
     * 검색 대기 정보가 비어 있는지를 나타내는 [Flow] 객체를 획득하며, 화면(UI)에서 [isEmptyFlow] 를 관찰할 수 있습니다.
     */
    private val _isEmpty = MutableStateFlow(false)
    /**
     * This starts as false, so the empty view is not shown before the first response or the
     * offline check.
     */
    val isEmptyFlow: StateFlow<Boolean> get() = _isEmpty

    /**
     * 새로고침 상태 여부를 나타내는 [Flow] 객체를 획득하며, 화면(UI)에서 [isRefreshingFlow] 를 관찰할 수 있습니다.
     */
    private val _isRefreshingFlow = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> get() = _isRefreshingFlow

    /**
     * 로딩 상태를 나타내는 [Flow] 객체를 획득하며, 화면(UI)에서 [isLoadingFlow] 를 관찰할 수 있습니다.
     */
    private val _isLoadingFlow = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> get() = _isLoadingFlow

    /**
     * 사용자가 최근에 검색한 키워드가 있는지를 나타내는 [Flow] 객체를 획득하며, 화면(UI)에서 [hasRecentKeywordsFlow] 를 관찰할 수 있습니다.
     */
    private val _hasRecentKeywordsFlow = MutableStateFlow(false)
    val hasRecentKeywordsFlow: StateFlow<Boolean> get() = _hasRecentKeywordsFlow

    /**
     * 순위 목록이 있는지를 나타내는 [Flow] 객체를 획득하며, 화면(UI)에서 [hasRankingListFlow] 를 관찰할 수 있습니다.
     */
    private val _hasRankingListFlow = MutableStateFlow(false)
    val hasRankingListFlow: StateFlow<Boolean> get() = _hasRankingListFlow

    /**
     * 사용자가 선택한 특정 검색 키워드 상태를 나타내는 [Flow] 객체를 획득하며, 화면(UI)에서 [selectedKeywordFlow] 를 관찰할 수 있습니다.
     */
    private val _selectedKeywordFlow = MutableStateFlow<String?>(null)
    val selectedKeywordFlow: StateFlow<String?> get() = _selectedKeywordFlow

    init {
        // The first request starts as soon as the ViewModel is created, so loading may already be
        // true when the UI first observes.
        requestSearchStandby(true)
    }

    /**
     * 화면(UI)의 각 상태를 나타내는 [Flow] 객체 값들을 초기화합니다.
     */
    private fun resetState() {
        // The empty state is always raised here, whatever data was shown before.
        setIsLoading(false)
        setIsEmpty(true)
        setIsRefreshing(false)
    }

    fun requestAllRecentKeywordDelete() {
        // This snapshot is taken before the request so the log lines show the list as it was
        // before deletion.
        val recentKeywordList = recentKeywordsFlow.value?.map { (it as? ShoppingLiveViewerSearchRecentKeywordItem)?.getKeyword() }

        viewModelScope.requestApiWithFlow(
            { repository.deleteAllRecentKeywords() },
            {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : " + TAG + " > requestAllRecentKeywordDelete() : " +
                        "\n(1) 요청데이터 : 삭제요청 전 최근검색어 리스트 recentKeywordList = " + recentKeywordList +
                        " \n(2) 응답데이터 : 없음 "
                )

                // Only the flag is cleared here, and recentKeywordsFlow still holds the old list.
                // The UI hides the section through hasRecentKeywordsFlow.
                setHasRecentKeywords(false)
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : " + TAG + " > requestAllRecentKeywordDelete() : " +
                        "\n(1) 요청데이터 : 삭제요청 전 최근검색어 리스트 recentKeywordList = " + recentKeywordList +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
            },
            { error ->
                ShoppingLiveViewerLogger.warning(
                    TAG,
                    "API 응답(취소) : " + TAG + " > requestAllRecentKeywordDelete() : " +
                        "\n(1) 요청데이터 : 삭제요청 전 최근검색어 리스트 recentKeywordList = " + recentKeywordList +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            })
    }

    private fun setHasRankingList(hasRankingList: Boolean) {
        _hasRankingListFlow.value = hasRankingList
    }

    private fun setHasRecentKeywords(hasRecentKeywords: Boolean) {
        _hasRecentKeywordsFlow.value = hasRecentKeywords
    }

    /**
     * 로딩 상태값을 설정합니다.
     * @param isLoading 로딩 화면을 표시하면 true, 아니면 false
     */
    private fun setIsLoading(isLoading: Boolean) {
        _isLoadingFlow.value = isLoading
    }

    /**
     * UI 화면 표시 상태값을 설정합니다.
     * @param isEmpty 정보가 비었음 안내 화면을 표시하면 true, 아니면 false
     */
    private fun setIsEmpty(isEmpty: Boolean) {
        _isEmpty.value = isEmpty
    }

    /**
     * 새로고침 상태값을 설정합니다.
     * @param isRefreshing 새로고침 중이면 true, 아니면 false
     */
    private fun setIsRefreshing(isRefreshing: Boolean) {
        _isRefreshingFlow.value = isRefreshing
    }

    /**
     * 순위 목록 업데이트 시각의 문자열 값을 설정합니다.
     */
    private fun setRankingUpdatedAt(updatedAt: String?) {
        _rankingUpdatedAtFlow.value = updatedAt
    }

    /**
     * 사용자가 선택한 특정 검색 키워드를 설정합니다.
     * @param keyword 선택한 키워드
     */
    private fun setSelectedKeyword(keyword: String?) {
        _selectedKeywordFlow.value = keyword
    }

    /**
     * 사용자가 최근에 검색한 키워드 목록을 설정합니다.
     */
    private fun setRecentKeywords(recentKeywords: List<ShoppingLiveViewerSearchRecentKeywordItem>?) {
        _recentKeywordsFlow.value = recentKeywords
    }

    /**
     * 순위 항목 목록을 설정합니다.
     */
    private fun setKeywordRanking(keywordRanking: List<ShoppingLiveViewerSearchStandbyKeywordRankingItem>?) {
        _keywordRankingFlow.value = keywordRanking
    }

    /**
     * 검색 대기 정보를 서버에 요청합니다.
     * [ShoppingLiveViewerSearchRepository.observeSearchStandby]
     */
    private fun requestSearchStandby(isFirst: Boolean = true) {
        // When offline no request is sent and only the empty state is raised. The loading and
        // refreshing flags keep their current values.
        if (NetworkCallbackHelper.isOffline()) {
            setIsEmpty(true)
            return
        }

        viewModelScope.requestApiWithFlow(
            {
                // This runs inside the request block, so the loading state turns on when the flow
                // starts rather than when the call is made. With isFirst false, the loading and
                // refreshing flags are left alone.
                if (isFirst) {
                    setIsRefreshing(false)
                    setIsLoading(true)
                }
                repository.observeSearchStandby()
            },
            { searchStandbyResult ->
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : " + TAG + " > requestSearchStandby() : " +
                        "\n(1) 요청데이터 : 없음 " +
                        "\n(2) 응답데이터 : response:" + searchStandbyResult.toJsonObject() +
                        " \nisFirst = $isFirst"
                )

                onSearchStandbySuccess(searchStandbyResult)
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : " + TAG + " > requestSearchStandby() : " +
                        "\n(1) 요청데이터 : 없음 " +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}" +
                        " \nisFirst = $isFirst",
                    error.throwable
                )

                // On failure the screen falls back to the empty state with loading and refreshing
                // turned off.
                resetState()
            },
            { error ->
                ShoppingLiveViewerLogger.warning(
                    TAG,
                    "API 응답(취소) : " + TAG + " > requestSearchStandby() : " +
                        "\n(1) 요청데이터 : 없음 " +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}" +
                        " \nisFirst = $isFirst"
                )

                // A cancelled request is treated like a failure and ends in the empty state.
                resetState()
            })
    }

    /**
     * 사용자가 최근에 입력하여 검색한 키워드 정보를 UI 에 업데이트 합니다.
     */
    private fun updateRecentKeywords(keywords: List<ShoppingLiveViewerSearchRecentKeywordItem>) {
        // Recent keywords are shown only for a logged-in user with at least one keyword. Otherwise
        // only the flag drops, and recentKeywordsFlow keeps its last list, so views should gate on
        // hasRecentKeywordsFlow.
        if (ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn() && keywords.isNotEmpty()) {
            setHasRecentKeywords(true)
            setRecentKeywords(keywords)
        } else {
            setHasRecentKeywords(false)
        }
    }

    /**
     * 검색 대기 정보를 서버로 부터 수신한 후 호출됩니다.
     * @param searchStandbyResult 서버로부터 수신한 데이터 객체
     */
    private fun onSearchStandbySuccess(searchStandbyResult: ShoppingLiveViewerSearchStandbyResult) {
        // Loading is cleared before the emptiness check, so an empty result never leaves the
        // loading view shown.
        setIsLoading(false)

        val isResultEmpty = searchStandbyResult.isResultEmpty()
        setIsEmpty(isResultEmpty)

        // On an empty result the keyword lists, ranking time and has-flags keep their previous
        // values. Observers rely on isEmptyFlow in that case.
        if (isResultEmpty) {
            return
        }

        // 사용자가 최근에 검색한 키워드 업데이트
        val recentKeywords = searchStandbyResult.convertToShoppingLiveViewerSearchStandbyRecentKeywordItem(
            onClickDelete = { keyword -> requestRecentKeywordDelete(keyword) },
            onClickKeyword = { keyword -> setSelectedKeyword(keyword) }
        ) as List<ShoppingLiveViewerSearchRecentKeywordItem>
        updateRecentKeywords(recentKeywords)

        // 키워드 순위 업데이트
        val keywordRanking = searchStandbyResult.convertToShoppingLiveViewerSearchStandbyKeywordRankingItem { item ->
            setSelectedKeyword((item as? ShoppingLiveViewerSearchStandbyKeywordRankingItem)?.getKeyword())
        }

        // 순위 목록과 업데이트 시각 표시
        if (keywordRanking.isEmpty()) {
            // When the ranking is empty, the previous ranking list and update time stay in their
            // flows, and only the flag hides them.
            setHasRankingList(false)
        } else {
            setHasRankingList(true)
            // The update time is set only together with a non-empty ranking.
            setRankingUpdatedAt(searchStandbyResult.getFormattedKeywordRankingUpdatedAt())
            setKeywordRanking(keywordRanking)
        }
    }

    /**
     * 특정 검색 키워드를 삭제 요청합니다.
     * 키워드 목록에서 항목을 삭제하는 기능입니다.
     * [ShoppingLiveViewerSearchRepository.deleteRecentKeyword]
     * @param keyword 키워드
     */
    private fun requestRecentKeywordDelete(keyword: String) {
        // Blank keywords are skipped without a server call.
        if (keyword.isBlank()) {
            return
        }

        viewModelScope.requestApiWithFlow(
            { repository.deleteRecentKeyword(keyword) },
            {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : " + TAG + " > requestRecentKeywordDelete() : " +
                        "\n(1) 요청데이터 : 삭제할 최근검색어 recentKeyword = " + keyword +
                        " \n(2) 응답데이터 : 없음 "
                )

                // 키워드 항목 제거 후 리스트 갱신
                recentKeywordsFlow.value?.let { recentKeywords ->
                    val remainingKeywords = recentKeywords.toMutableList()
                    // This removes every entry equal to the keyword, duplicates included. For
                    // example, deleting "a" from ["a", "b"] leaves ["b"].
                    remainingKeywords.removeIf { it.getKeyword() == keyword }
                    // If the list became empty, only the has-flag turns false and the flow keeps
                    // the previous list. For example, deleting "b" from ["b"] leaves ["b"] in the
                    // flow with the flag false.
                    updateRecentKeywords(remainingKeywords)
                }
            },
            { error ->
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : " + TAG + " > requestRecentKeywordDelete() : " +
                        "\n(1) 요청데이터 : 삭제할 최근검색어 recentKeyword = " + keyword +
                        " \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    error.throwable
                )
            },
            { error ->
                ShoppingLiveViewerLogger.warning(
                    TAG,
                    "API 응답(취소) : " + TAG + " > requestRecentKeywordDelete() : " +
                        "\n(1) 요청데이터 : 삭제할 최근검색어 recentKeyword = " + keyword +
                        " \n(2) 응답에러 : " +
                        "errorCode=${error.errorCode}, message=${error.message}"
                )
            })
    }

    /**
     * TAG is used as the log tag and is embedded in every API log message.
     */
    companion object {
        /**
         * 로그 메시지와 디버깅 용도에 사용되는 정적 문자열입니다.
         */
        private const val TAG = "ShoppingLiveViewerSearchStandbyViewModel"
    }
}
