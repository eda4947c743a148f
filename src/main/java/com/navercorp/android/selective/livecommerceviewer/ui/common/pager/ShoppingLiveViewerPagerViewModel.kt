/*
 * Drives the swipe pager of a live commerce viewer. It keeps an index into a list of page results
 * fetched from the pager API, and publishes the entries before and after that index as a
 * (previous, next) pair through pagerItems. checkSwipe is the entry point: it stores the latest
 * pager list and request info, moves the index, and then either rebuilds the pair from the cached
 * list or calls requestPager with or without a paging key. On success, requestPager replaces the
 * whole cached list, resets the index to the number of previous entries and rebuilds the pair.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.pager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.pager.ShoppingLiveViewerPagerRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerPageResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerPagerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerPagerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError

/**
 * viewerRequestInfo is replaced on each checkSwipe, so the request builder, the success callback
 * and the log getters read the most recent one.
 */
internal class ShoppingLiveViewerPagerViewModel(private var viewerRequestInfo: ShoppingLiveViewerRequestInfo) : ViewModel() {

    private val repository: ShoppingLiveViewerPagerRepository by lazy { ShoppingLiveViewerPagerRepository() }
    /**
     * Ordered entries from the last successful response, with previous entries first, so index
     * prevSize is the page being viewed; cleared and refilled on each success.
     */
    private val pageResults = arrayListOf<ShoppingLiveViewerPageResult>()
    /**
     * Null until the first success, and its being null is what makes checkSwipe send the FIRST
     * request; after that its prev and next paging keys decide which request follows.
     */
    private var pagerResult: ShoppingLiveViewerPagerResult? = null
    /**
     * Moved by one per swipe in findCurrentPageIndex and reset to prevSize on each success.
     */
    private var currentPageIndex: Int = 0

    private var pagerItemList: List<PagerItemInfo>? = null
    /**
     * Set after each success from the response, then consumed once by the next makePagerItems
     * call, which passes it as the refresh flag and clears it.
     */
    private var currentViewerUrlChanged: Boolean = false
    /**
     * False only while a pager call is in flight; set true on success, on failure or when swiping
     * is disabled, while a cancelled call leaves it false.
     */
    private var requestDone: Boolean = false

    /**
     * Allows one automatic FIRST retry after error 5005.
     */
    private var retryOnFirstFailure: Boolean = true

    val isRequestDone: Boolean get() = requestDone

    /**
     * Holds (previous, next) neighbour items; a side is null when no entry exists there, and both
     * are null while a request runs.
     */
    private val _pagerItems = MutableLiveData<Pair<PagerItemInfo?,PagerItemInfo?>>()
    val pagerItems: LiveData<Pair<PagerItemInfo?,PagerItemInfo?>> get() = _pagerItems

    override fun onCleared() {
        pagerItemList = null
        super.onCleared()
    }

    /**
     * Only FIRST changes behaviour, by enabling the retry on failure; every reason is written to
     * the logs.
     */
    enum class PagerApiRequestReason {
        FIRST,
        NEXT,
        PREV,
        AGAIN,
    }

    /**
     * Stores the caller's list and request info before any early return, so later builds and
     * callbacks use them.
     */
    fun checkSwipe(
        currentPagerList: List<PagerItemInfo>,
        currentViewerRequestInfo: ShoppingLiveViewerRequestInfo,
        flickingDirection: ShoppingLiveViewerFlickingDirection
    ) {

        viewerRequestInfo = currentViewerRequestInfo
        pagerItemList = currentPagerList

        ShoppingLiveViewerLogger.info(TAG, "$TAG > checkSwipe > viewerId:$viewerId > viewerType:$viewerType > direction:$flickingDirection")

        // A related live, or swiping turned off, ends here with requestDone true and no pair
        // published.
        if (currentViewerRequestInfo.isRelatedLive() || !ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable) {
            /** 스와이프 기능 비활성화 */
            requestDone = true
            return
        }

        if (pagerResult == null) {
            /** 최초 조회 필수 */
            requestPager(PagerApiRequestReason.FIRST)
            return
        }

        /** 현재 페이지 정보 */
        val currentIndex: Int = findCurrentPageIndex(flickingDirection)

        /** 이전 페이지 정보 */
        val prevKey: String? = pagerResult?.prevPager?.pagingKey
        val hasPrevKey: Boolean = prevKey != null

        // Example: with 2 previous and 2 next entries (5 results) the index starts at 2; two UP
        // swipes reach 0, which asks for the earlier page if a prev key exists, or reloads without
        // a key otherwise.
        val atPreviousLast = (currentIndex == 0)

        /** 다음 페이지 정보 */
        val nextKey: String? = pagerResult?.nextPager?.pagingKey
        val hasNextKey: Boolean = nextKey != null

        val atNextFirst = (currentIndex == (pageResults.size - 1))

        /** 케이스 정의 */
        val requestPrevious = hasPrevKey && atPreviousLast
        val requestNext = hasNextKey && atNextFirst
        val rerequestPagerWithoutPagingKey = (!hasPrevKey && atPreviousLast) || (!hasNextKey && atNextFirst)
        // Since the branches below are tested in order, the last one is reached only when the
        // index lies strictly inside the list.
        val keepSamePager = !requestPrevious && !requestNext

        // Prev is tested first, so with a single entry and both keys present a PREV request wins.
        if (requestPrevious) {
            /** 이전 페이지 조회 필수 */
            requestPager(PagerApiRequestReason.PREV, prevKey)
        } else if (requestNext) {
            /** 다음 페이지 조회 필수 */
            requestPager(PagerApiRequestReason.NEXT, nextKey)
        } else if (rerequestPagerWithoutPagingKey) {
            /** 페이지 재조회 - pagingKey를 사용하지 않고 조회 */
            requestPager(PagerApiRequestReason.AGAIN)
        } else if (keepSamePager) {
            /** 페이지 조회 불필요 */

            /** 이전, 다음 아이템 교체 */
            makePagerItems(currentIndex)
        }
    }

    private fun makePagerItems(currentPageIndex: Int) {

        val currentPagerList = pagerItemList
        val currentViewerRequestInfo = viewerRequestInfo
        // The entry at index minus one becomes the previous item and index plus one the next;
        // getOrNull gives null past either end.
        val currentPageResult = pageResults.getOrNull(currentPageIndex - 1)
        val nextPageResult = pageResults.getOrNull(currentPageIndex + 1)
        // Each item gets the other neighbour's id, and the offsets now+100 and now+200 give the
        // two items different time values.
        val now = System.currentTimeMillis()

        // Reading and clearing the flag together means only the first pair built after a flagged
        // URL change receives needRefresh true.
        val needRefresh = currentViewerUrlChanged
        if (needRefresh) {
            currentViewerUrlChanged = false
        }

        val previousItemInfo = currentPageResult?.makePagerItemInfo(
            needRefresh,
            currentPagerList,
            nextPageResult?.id,
            now + 100,
            currentViewerRequestInfo,
            currentPageResult.vid
        )

        val nextItemInfo = nextPageResult?.makePagerItemInfo(
            needRefresh,
            currentPagerList,
            currentPageResult?.id,
            now + 200,
            currentViewerRequestInfo,
            nextPageResult.vid
        )

        ShoppingLiveViewerLogger.info(TAG, "$TAG > makePagerItems() > viewerId:$viewerId > currentPageIndex:$currentPageIndex > currentPagerList:$currentPagerList > prev:${previousItemInfo?.viewerId} > next:${nextItemInfo?.viewerId}")

        // Assigning value directly requires the main thread.
        _pagerItems.value = Pair(previousItemInfo, nextItemInfo)
    }

    /**
     * Changes the stored index rather than a copy, so every swipe shifts it for good; an unknown
     * direction only logs and leaves it unchanged.
     */
    private fun findCurrentPageIndex(direction: ShoppingLiveViewerFlickingDirection): Int {

        when (direction) {
            /** 아래에서 위로 스와이프, 다시말하면 이전(prev) 방향으로 이동 의미 */
            ShoppingLiveViewerFlickingDirection.UP -> currentPageIndex -= 1

            /** 위에서 아래로 스와이프, 다시말하면 다음(next) 방향으로 이동 의미 */
            ShoppingLiveViewerFlickingDirection.DOWN -> currentPageIndex += 1

            else -> ShoppingLiveViewerLogger.error(TAG, "$TAG > findCurrentPageIndex error > viewerId:$viewerId > direction:$direction")
        }

        return currentPageIndex
    }

    private fun requestPager(reason: PagerApiRequestReason, pagingKey: String? = null) {

        val currentViewerRequestInfo = viewerRequestInfo

        // Fields already in the pager request info win; each missing one is filled from the viewer
        // request info or the SDK UI config.
        val pagerRequestInfo = ShoppingLiveViewerPagerRequestInfo.makePagerRequestInfo(currentViewerRequestInfo).run {
            // Resolved first because the referrer key below is derived from it.
            val resolvedReferrerType = referrerType ?: ShoppingLiveViewerSdkUiConfigsManager.swipeReferrerType
            copy(
                pagingKey = pagingKey,
                referrerType = resolvedReferrerType,
                id = id ?: currentViewerRequestInfo.getViewerId(),
                videoType = videoType ?: ShoppingLiveViewerPagerRequestInfo.getVideoType(currentViewerRequestInfo.isShortClip()),
                referrerKey = ShoppingLiveViewerPagerRequestInfo.getRefererKey(referrerKey, resolvedReferrerType.orEmpty()),
                sortType = sortType ?: ShoppingLiveViewerSdkUiConfigsManager.swipeSortType,
                pagerType = pagerType ?: ShoppingLiveViewerSdkUiConfigsManager.swipePagerType
            )
        }

        // Cleared before launching so isRequestDone reports false until a callback sets it again.
        requestDone = false

        // The action empties the published pair before fetching, and the !! fields must be
        // non-null by then or the call throws. On success the callback reads viewerRequestInfo
        // again, because checkSwipe may have replaced it meanwhile. It then refills the list,
        // converts entries for external viewers and builds the pair, and only after that stores
        // the URL-change flag, so the flag affects the next build rather than this one.
        viewModelScope.requestApi(
            action = {
                _pagerItems.value = Pair(null, null)

                repository.fetchPager(
                    id = pagerRequestInfo.id!!,
                    videoType = pagerRequestInfo.videoType!!,
                    referrerType = pagerRequestInfo.referrerType!!,
                    referrerKey = pagerRequestInfo.referrerKey.orEmpty(),
                    sortType = pagerRequestInfo.sortType!!,
                    pagerType = pagerRequestInfo.pagerType!!,
                    pagingKey = pagingKey.orEmpty()
                )
            },
            onSuccess = { viewerPagerResult ->

                requestDone = true

                val currentRequestInfo = viewerRequestInfo

                pagerResult = viewerPagerResult
                pageResults.clear()
                pageResults.addAll(viewerPagerResult.getList(currentRequestInfo))
                currentPageIndex = viewerPagerResult.prevSize
                var viewerIdListString = ""
                makeExternalUrlPagerList()
                pageResults.forEachIndexed { i, it ->
                    if (i == currentPageIndex) viewerIdListString += "현재"
                    // The entry at the current index gets a prefix in the log string, so the page
                    // being viewed can be picked out.
                    viewerIdListString += "($i)${it.getViewerType()},${it.recommend},${it.id} "
                }

                ShoppingLiveViewerLogger.info(
                    TAG, "API 응답(성공) : v1/video-pager/{id} - $TAG > requestPager() : " +
                            "\n(1) 요청데이터 : viewerId:$viewerId > reason:$reason > pagerRequestInfo:${pagerRequestInfo.toJsonObject()} > pagingKey:$pagingKey" +
                            " \n(2) 응답데이터 : hasPrevKey:${viewerPagerResult.hasPrevKey()} > hasNextKey:${viewerPagerResult.hasNextKey()} > viewerIdListString:$viewerIdListString > response:${viewerPagerResult.toJsonObject()}"
                )

                makePagerItems(currentPageIndex)

                currentViewerUrlChanged = viewerPagerResult.isCurrentViewerUrlChanged(currentRequestInfo)
            },
            onFailure = {
                requestDone = true

                ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/video-pager/{id} - $TAG > requestPager() : \n(1) 요청데이터 : viewerId:$viewerId > reason:$reason > pagerRequestInfo=${pagerRequestInfo.toJsonObject()} > pagingKey:$pagingKey \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}", it.throwable)
                if (reason == PagerApiRequestReason.FIRST && it.isError5005 && retryOnFirstFailure) {
                    /** 최초 목록 조회 오류 시 1회만 '목록 다시 조회(FIRST)' 처리 */
                    requestPager(PagerApiRequestReason.FIRST)
                    // Cleared right after the retry is started, so any later FIRST failure is only
                    // logged.
                    retryOnFirstFailure = false
                }
            },
            onCancel = {
                ShoppingLiveViewerLogger.warn(TAG, "API 응답(취소) : v1/video-pager/{id} - $TAG > requestPager() : \n(1) 요청데이터 : viewerId:$viewerId > reason:$reason > pagerRequestInfo=${pagerRequestInfo.toJsonObject()} > pagingKey:$pagingKey \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}")
            }
        )
    }

    /**
     * Called on success before makePagerItems, so external viewers get neighbours built from
     * converted entries; each entry is replaced by index, which keeps size and order unchanged.
     */
    private fun makeExternalUrlPagerList() {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return
        }

        var externalLinkUrlListString = ""
        var externalServiceId: String = ShoppingLiveViewerSdkConfigsManager.externalServiceId

        pageResults.forEachIndexed { index, viewerPageResult ->
            val externalUrlPageResult = viewerPageResult.makeExternalUrlPageResult(externalServiceId)
            externalLinkUrlListString += "($index)${externalUrlPageResult.linkUrl} "
            pageResults[index] = externalUrlPageResult
        }

        ShoppingLiveViewerLogger.info(TAG, "$TAG > makeExternalUrlPagerListIfSolution, viewerId:$viewerId, externalServiceId:$externalServiceId, externalLinkUrlListString:$externalLinkUrlListString")
    }


    /**
     * Computed on each read, so log lines show the request info stored by the latest checkSwipe.
     */
    private val viewerId get() = viewerRequestInfo.getViewerId()
    private val viewerType get() = viewerRequestInfo.getViewerType()

    companion object {
        private const val TAG = "ShoppingLiveViewerPagerViewModel"
    }
}
