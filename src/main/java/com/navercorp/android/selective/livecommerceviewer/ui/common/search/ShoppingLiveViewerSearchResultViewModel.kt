/*
 * Runs a search for live broadcasts or short clips, saves the query as a recent keyword for
 * logged-in users, and exposes paged results and screen state to the UI. search() stores the query
 * and calls requestSearch(), which builds paging source info carrying conversion and status
 * callbacks. Assigning that info to one of two MutableLiveData fields makes switchMap fetch a
 * fresh PagedList from the repository. The paging callbacks move viewStatus between LOADING,
 * EMPTY, SEARCH_RESULT_CONTENTS and ERROR. Clicking an item resolves its link URL and emits a new
 * request info on requestInfoFlow, while keyboard visibility goes out as a one-shot event.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.search.ShoppingLiveViewerSearchPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.api.search.ShoppingLiveViewerSearchRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerLiveSearchResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerShortClipSearchResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ShoppingLiveViewerSearchResultViewModel(
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) : ViewModel() {

    companion object {
        private val TAG: String = ShoppingLiveViewerSearchResultViewModel::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Set only by search(); while it is still null, onTabSelected() returns without searching.
     */
    var searchQuery: String? = null

    /**
     * Created on first use, which is the first switchMap evaluation or the first recent-keyword
     * save.
     */
    private val repository by lazy {
        ShoppingLiveViewerSearchRepository()
    }
    /**
     * No replay and no extra buffer, so a request info emitted while nobody collects is dropped
     * rather than delivered later.
     */
    private val mutableRequestInfoFlow = MutableSharedFlow<ShoppingLiveViewerRequestInfo>()
    val requestInfoFlow: SharedFlow<ShoppingLiveViewerRequestInfo>
        get() = mutableRequestInfoFlow

    /**
     * Starts at LOADING, so the loading view shows before the first search reports anything.
     */
    private val mutableViewStatus =
        MutableStateFlow<ShoppingLiveViewerSearchResultViewStatus>(ShoppingLiveViewerSearchResultViewStatus.LOADING)

    val viewStatus: StateFlow<ShoppingLiveViewerSearchResultViewStatus>
        get() = mutableViewStatus

    private val mutableLiveSearchInfo = MutableLiveData<ShoppingLiveViewerSearchPagingSourceInfo>()
    /**
     * switchMap swaps the observed source on each new info, so results of an older query stop
     * reaching observers once a new search for this tab starts.
     */
    val liveSearchItems: LiveData<PagedList<ShoppingLiveViewerItem<*>>> =
        mutableLiveSearchInfo.switchMap {
            loadPagedItems(it)
        }

    private val mutableShortClipSearchInfo =
        MutableLiveData<ShoppingLiveViewerSearchPagingSourceInfo>()
    val shortClipSearchItems: LiveData<PagedList<ShoppingLiveViewerItem<*>>> =
        mutableShortClipSearchInfo.switchMap {
            loadPagedItems(it)
        }

    /**
     * A one-shot signal with no replay; a collector that subscribes after the emit does not see
     * it.
     */
    private val mutableKeyboardVisible = MutableSharedFlow<Boolean>()
    val keyboardVisible: SharedFlow<Boolean> = mutableKeyboardVisible

    /**
     * A null or blank URL is logged and ignored; emit suspends, so it runs in a viewModelScope
     * coroutine.
     */
    private fun updateChangeViewer(url: String?) {
        if (url.isNullOrBlank()) {
            ShoppingLiveViewerLogger.e(TAG, "$TAG > updateChangeViewer url error > url:$url")
            return
        }
        viewModelScope.launch {
            mutableRequestInfoFlow.emit(ShoppingLiveViewerRequestInfo(url))
        }
    }

    /**
     * Skipped for blank queries and logged-out users; every outcome is only logged and no state
     * changes.
     */
    private fun requestRecentKeywordSave(query: String) {
        if (query.isBlank()) return
        if (!ShoppingLiveViewerSdkConfigsManager.isLoggedIn) return
        viewModelScope.requestApiWithFlow(
            action = { repository.saveRecentKeyword(query) },
            onSuccess = {
                ShoppingLiveViewerLogger.i(
                    getTag(),
                    "API 응답(성공) : " + getTag() + " > requestRecentKeywordSave() : \n" +
                            "(1) 요청데이터 : 저장할 최근검색어 query = $query \n" +
                            "(2) 응답데이터 : 없음 "
                )
            },
            onFailure = { apiErrorModel ->
                ShoppingLiveViewerLogger.e(
                    getTag(),
                    "API 응답(실패) : " + getTag() + " > requestRecentKeywordSave() : \n" +
                            "(1) 요청데이터 : 저장할 최근검색어 query = $query \n" +
                            "(2) 응답에러 : errorCode=${apiErrorModel.errorCode}, message=${apiErrorModel.message}",
                    apiErrorModel.throwable
                )
            },
            onCancel = { apiErrorModel ->
                ShoppingLiveViewerLogger.w(
                    getTag(),
                    "API 응답(취소) : " + getTag() + " > requestRecentKeywordSave() : \n" +
                            "(1) 요청데이터 : 저장할 최근검색어 query = $query \n" +
                            "(2) 응답에러 : errorCode=${apiErrorModel.errorCode}, message=${apiErrorModel.message}"
                )
            }
        )
    }

    /**
     * LiveData.value must be set on the main thread; the new value triggers liveSearchItems'
     * switchMap.
     */
    private fun setLiveInfo(info: ShoppingLiveViewerSearchPagingSourceInfo) {
        mutableLiveSearchInfo.value = info
    }

    /**
     * Setting this value triggers shortClipSearchItems' switchMap, leaving the live results
     * untouched.
     */
    private fun setShortClipInfo(info: ShoppingLiveViewerSearchPagingSourceInfo) {
        mutableShortClipSearchInfo.value = info
    }

    private fun setViewStatus(status: ShoppingLiveViewerSearchResultViewStatus) {
        mutableViewStatus.value = status
    }

    /**
     * Called from both switchMaps, so each new info gets its own paged source.
     */
    private fun loadPagedItems(
        info: ShoppingLiveViewerSearchPagingSourceInfo,
    ): LiveData<PagedList<ShoppingLiveViewerItem<*>>> {
        return repository.getSearchResults(info)
    }

    /**
     * Only search live and short clip items carry a link; any other item gives null and is ignored
     * after logging.
     */
    private fun onClickSearchItem(item: ShoppingLiveViewerItem<*>) {
        val linkUrl: String? = when (item) {
            is ShoppingLiveViewerSearchLiveItem -> item.getLinkUrl()
            is ShoppingLiveViewerSearchShortClipItem -> item.getLinkUrl()
            else -> null
        }
        ShoppingLiveViewerLogger.i(TAG, "$TAG > onClickLive > linkUrl:$linkUrl > ${viewerRequestInfo.getViewerInfoString()}")
        if (linkUrl == null) return
        updateChangeViewer(linkUrl)
    }

    /**
     * Re-runs the stored query for the chosen tab. A tab name other than LIVE or SHORT_CLIP
     * searches live results and sends no event. sendByLiveState picks among the live, replay and
     * short clip variants of each event.
     */
    fun onTabSelected(tabName: String) {
        val currentSearchQuery = searchQuery ?: return
        requestSearch(currentSearchQuery, tabName == ShoppingLiveViewerSearchTab.SHORT_CLIP.tabName)
        if (tabName == ShoppingLiveViewerSearchTab.LIVE.tabName) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                ShoppingLiveViewerAceEvent.LIVE_LIVE_SCH_TAB_LIVE,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SCH_TAB_LIVE,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SCH_TAB_LIVE
            )
        } else if (tabName == ShoppingLiveViewerSearchTab.SHORT_CLIP.tabName) {
            ShoppingLiveViewerAceClient.sendByLiveState(
                ShoppingLiveViewerAceEvent.LIVE_LIVE_SCH_TAB_SHORT_CLIP,
                replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SCH_TAB_SHORT_CLIP,
                shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SCH_TAB_SHORT_CLIP
            )
        }
    }

    /**
     * For example, search("shoes", SHORT_CLIP) stores "shoes", saves it as a recent keyword when
     * logged in, and loads only short clip results.
     */
    fun search(text: String, selectedTab: ShoppingLiveViewerSearchTab) {
        searchQuery = text
        requestRecentKeywordSave(text)
        requestSearch(
            text,
            selectedTab == ShoppingLiveViewerSearchTab.SHORT_CLIP
        )
    }

    /**
     * Launched because emit suspends until the collectors receive the value.
     */
    private fun updateIsKeyBoardVisible(isVisible: Boolean) {
        viewModelScope.launch { mutableKeyboardVisible.emit(isVisible) }
    }

    /**
     * Hides the keyboard first, then builds info whose callbacks all run against this ViewModel's
     * state.
     */
    private fun requestSearch(query: String, isShort: Boolean) {
        updateIsKeyBoardVisible(false)
        // The converter casts the raw result by the captured isShort; a result of the other type,
        // or null, becomes an empty list.
        val info = ShoppingLiveViewerSearchPagingSourceInfo(
            viewModelScope,
            query,
            isShort,
            convertDataToItem = { result: Any ->
                if (isShort) {
                    (result as? ShoppingLiveViewerShortClipSearchResult)?.convertToShoppingLiveViewerItems(
                        ::onClickSearchItem
                    ) ?: listOf()
                } else {
                    (result as? ShoppingLiveViewerLiveSearchResult)?.convertToShoppingLiveViewerItems(
                        ::onClickSearchItem
                    ) ?: listOf()
                }
            },
            showSearchResultView = { isEmpty ->
                if (isEmpty) {
                    // An empty first result shows the empty view instead of the result list.
                    setViewStatus(ShoppingLiveViewerSearchResultViewStatus.EMPTY)
                } else {
                    // Any non-empty result shows the result contents.
                    setViewStatus(ShoppingLiveViewerSearchResultViewStatus.SEARCH_RESULT_CONTENTS)
                }
            },
            showLoadingView = {
                setViewStatus(ShoppingLiveViewerSearchResultViewStatus.LOADING)
            },
            onLoadFailed = {
                setViewStatus(ShoppingLiveViewerSearchResultViewStatus.ERROR)
            },
        )
        // Only the selected tab's LiveData changes, so the other tab keeps its last results.
        if (isShort) {
            setShortClipInfo(info)
        } else {
            setLiveInfo(info)
        }
    }
}
