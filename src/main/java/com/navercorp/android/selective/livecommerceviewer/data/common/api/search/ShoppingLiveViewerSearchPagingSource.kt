/*
 * Loads search results page by page for the paging library, fetching short clips or live
 * broadcasts for info.query depending on info.isShortClip. Both loadInitial and loadAfter go
 * through requestPage, which calls the search API in info.scope, converts the response with
 * info.convertDataToItem and passes the items and the server's next cursor to the paging callback.
 * Only the first page (key 0) drives the loading, empty-result and failure views in info; later
 * pages just log failures and cancellations.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.search

import androidx.paging.PageKeyedDataSource
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerLiveSearchResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerShortClipSearchResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.flow.flow

class ShoppingLiveViewerSearchPagingSource(
    private val info: ShoppingLiveViewerSearchPagingSourceInfo
) : PageKeyedDataSource<Long, ShoppingLiveViewerItem<*>>() {
    companion object {
        /**
         * Sent as the size of every request, for both the short clip and the live endpoint.
         */
        const val PAGE_SIZE = 10
    }

    /**
     * Built from the sandbox Retrofit instance on first use, then reused for every page this
     * source loads.
     */
    private val searchApi: ShoppingLiveViewerSearchApi by lazy {
        ShoppingLiveViewerSandBoxRetrofit.instance.getSearchApi()
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, ShoppingLiveViewerItem<*>>
    ) {
        val key = params.key
        // -1 marks that there is no next page
        if (key == -1L) {
            // Returns without calling the callback, so no request is made and nothing is appended
            // for this key.
            return
        }

        requestPage(key, "loadAfter()") { nextKey, data ->
            callback.onResult(data, nextKey)
        }
    }

    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, ShoppingLiveViewerItem<*>>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, ShoppingLiveViewerItem<*>>
    ) {
        // Starts at key 0, which requestPage treats as the first page; the null previous key means
        // no page comes before it.
        requestPage(0, "loadInitial()") { nextKey, data ->
            callback.onResult(data, null, nextKey)
        }
    }

    private fun requestPage(
        key: Long,
        fromWhere: String,
        onSuccess: (Long, List<ShoppingLiveViewerItem<*>>) -> Unit
    ) {
        // Key 0 alone marks the first page, which owns the loading, empty and failure views in
        // info.
        val isFirstPage = (key == 0L)
        if (isFirstPage) {
            info.showLoadingView(true)
        }

        // Built once so the success, failure and cancel logs all show the same request parameters.
        val requestData = "isShortClip = ${info.isShortClip}, query=${info.query}, key=$key"
        // On success the next cursor is read from shortclips or broadcasts to match isShortClip. A
        // missing cursor, or a response of the other type, becomes -1, so the next loadAfter stops
        // there.
        info.scope.requestApiWithFlow({
            flow {
                val searchResult = if (info.isShortClip) {
                    searchApi.requestSearchShortClip(
                        query = info.query,
                        next = key,
                        size = PAGE_SIZE
                    )
                } else {
                    searchApi.requestSearchLive(
                        query = info.query,
                        next = key,
                        size = PAGE_SIZE
                    )
                }
                emit(searchResult)
            }
        }, onSuccess = {
            ShoppingLiveViewerLogger.logInfo(
                ShoppingLiveViewerSearchPagingSourceInfo.tag,
                "API 응답(성공) : ${info.apiPath} - ${ShoppingLiveViewerSearchPagingSourceInfo.tag} > $fromWhere > requestSearch : " +
                        "\n(1) 요청데이터 : $requestData " +
                        "\n(2) 응답데이터 : response:${it.toJsonObject()}"
            )
            val nextKey = if (info.isShortClip) {
                (it as? ShoppingLiveViewerShortClipSearchResult)?.shortclips?.next
            } else {
                (it as? ShoppingLiveViewerLiveSearchResult)?.broadcasts?.next
            }
            val data = info.convertDataToItem(it)

            if (isFirstPage) {
                // Passes whether the first page came back empty, for example true for a query with
                // no matches.
                info.showSearchResultView(data.isEmpty())
            }

            onSuccess(nextKey ?: -1L, data)
        }, onFailure = {
            ShoppingLiveViewerLogger.logError(
                ShoppingLiveViewerSearchPagingSourceInfo.tag,
                "API 응답(실패) : ${info.apiPath} - ${ShoppingLiveViewerSearchPagingSourceInfo.tag} > $fromWhere > requestSearch : " +
                        "\n(1) 요청데이터 : $requestData " +
                        "\n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}",
                it.throwable
            )

            if (isFirstPage) {
                // Only a failed first page is reported to info; a failed later page is only
                // logged, and its callback is never called.
                info.onLoadFailed()
            }
        }, onCancel = {
            ShoppingLiveViewerLogger.logWarning(
                ShoppingLiveViewerSearchPagingSourceInfo.tag,
                "API 응답(취소) : ${info.apiPath} - ${ShoppingLiveViewerSearchPagingSourceInfo.tag} > $fromWhere > requestSearch : " +
                        "\n(1) 요청데이터 : $requestData " +
                        "\n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}"
            )
        })
    }
}
