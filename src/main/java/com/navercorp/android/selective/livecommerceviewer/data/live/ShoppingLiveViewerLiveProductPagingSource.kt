/*
 * Supplies a paged product list for a live broadcast or short clip to the Android paging library,
 * keyed by page number. loadInitial either serves the cached list in info.initList or fetches one
 * page. loadAfter fetches each later page by its key. requestProducts calls the short-clip or live
 * API based on info.isShortClip, reports the raw page through info callbacks and converts it into
 * list items. The shared info.lastKey and the hasScrollItem flag carry state between loads.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live

import androidx.paging.PageKeyedDataSource
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerProductListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.product.ShoppingLiveViewerProductScrollItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.flow.flow

internal class ShoppingLiveViewerLiveProductPagingSource(
    private val info: ShoppingLiveViewerProductPagingSourceInfo,
) : PageKeyedDataSource<Int, ShoppingLiveViewerItem<*>>() {

    companion object {
        /**
         * Used both as the page size sent to the API and as the cache-size threshold in
         * loadInitial.
         */
        const val pageSize = 30
        private const val TAG = "ShoppingLiveViewerLiveProductPagingSource"
    }

    /**
     * Set once any cached or appended page holds a ShoppingLiveViewerProductScrollItem, so later
     * pages stop asking convertDataToItem for another one.
     */
    private var hasScrollItem = false

    /**
     * Both APIs are built on first use, so a source that only serves cached items without a
     * request never creates them.
     */
    private val liveApi: ShoppingLiveViewerLiveApi by lazy {
        ShoppingLiveViewerSandBoxRetrofit.instance.getLiveApi()
    }

    private val shortClipApi: ShoppingLiveViewerShortClipApi by lazy {
        ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ShoppingLiveViewerItem<*>>
    ) {
        // The next page after lastKey is loaded, and the following key is handed to paging; for
        // example, lastKey 2 requests page 3 and gives 4 as the next key.
        val currentKey = info.lastKey
        val nextKey = currentKey + 1
        val currentCacheItemList = info.initList
        // A finished flag forces a fresh request even when cached items exist.
        if (currentCacheItemList.isNullOrEmpty() || info.finished) {
            // 캐시 데이터가 없거나 사용할 수 없는 경우 -> API로 상품 목록 요청
            requestProducts(offset = nextKey, callerTag = "loadInitial()") { itemList: List<ShoppingLiveViewerItem<*>> ->
                // callback(loadBefore : null / loadAfter : page+1)
                callback.onResult(itemList, null, nextKey + 1)
            }
            return
        }

        // Cached items may already contain the scroll item, which must not be appended again by a
        // later page.
        hasScrollItem = currentCacheItemList.any { it is ShoppingLiveViewerProductScrollItem }

        // With more than 30 cached items lastKey advances to nextKey; otherwise it resets to 0;
        // for example, 31 items with lastKey 2 store 3.
        info.lastKey = if (currentCacheItemList.size > pageSize) nextKey else 0

        // Collects numeric product keys only from product items whose display returns a key; other
        // items are skipped.
        val cacheProductIdList = ArrayList<Long>()
        currentCacheItemList.forEach {
            (it as? ShoppingLiveViewerProductItem)
                ?.productInfo
                ?.productItemDisplay
                ?.getSmartStoreProductKeyIfNotWait()
                ?.let { smartStoreProductKey: String ->
                    cacheProductIdList.add(smartStoreProductKey.toLong())
                }
        }

        val maxDiscountApiCall = info.productMaxDiscountApiCall
        if (maxDiscountApiCall == null) {
            // currentKey + 2 equals nextKey + 1, the same next key the discount branch passes.
            callback.onResult(currentCacheItemList, null, currentKey + 2)
        } else {
            // When the discount lookup returns null, the unchanged cached list is delivered
            // instead.
            maxDiscountApiCall.invoke(
                cacheProductIdList,
                currentCacheItemList,
            ) { maxDiscountConvertedResult: List<ShoppingLiveViewerItem<*>>? ->
                callback.onResult(
                    maxDiscountConvertedResult ?: currentCacheItemList,
                    null,
                    nextKey + 1,
                )
            }
        }
    }

    /**
     * loadInitial always passes a null previous key, so paging has no earlier page to request
     * here.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ShoppingLiveViewerItem<*>>
    ) {
        // Not Supported
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ShoppingLiveViewerItem<*>>
    ) {
        // The key is the next key given by the previous onResult, and each page advances it by
        // one.
        val currentKey = params.key
        requestProducts(
            offset = currentKey,
            callerTag = "loadAfter()",
        ) { itemList: List<ShoppingLiveViewerItem<*>> ->
            callback.onResult(itemList, currentKey + 1)
        }
    }

    /**
     * 상품 목록 API 요청 (라이브 또는 숏클립)
     *
     * @param offset 상품 Paging API 시작 페이지
     * @param callerTag 함수 호출 위치 - 로그 출력용
     * @param onSuccess 성공 Callback(특정 페이지 리스트 View에 데이터 & UI 전달)
     */
    private fun requestProducts(
        offset: Int,
        callerTag: String,
        onSuccess: (itemList: List<ShoppingLiveViewerItem<*>>) -> Unit,
    ) {
        // Returns before any request, so the paging callback is never invoked and the loading view
        // is not shown.
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            return
        }
        // Only page 0 toggles the loading view; later pages load without it.
        val isInitialIndex = offset == 0
        if (isInitialIndex) {
            info.showLoadingView.invoke(true)
        }
        val requestInfo: String = "broadcastId=${info.id}, attachmentType=${info.tabType.attachmentType}" +
            ", tr=${info.tr}, key=$offset"
        info.scope.requestApiWithFlow(
            action = {
                flow<ShoppingLiveViewerProductListResult<out IShoppingLiveViewerProductItemDisplay>> {
                    // Both APIs receive the same id, attachment type, page, size and tr; only the
                    // endpoint differs.
                    val result = if (info.isShortClip) {
                        shortClipApi.requestProductList(
                            shortClipId = info.id,
                            attachmentType = info.tabType.attachmentType,
                            page = offset,
                            size = pageSize,
                            tr = info.tr
                        )
                    } else {
                        liveApi.requestProducts(
                            broadcastId = info.id,
                            attachmentType = info.tabType.attachmentType,
                            page = offset,
                            size = pageSize,
                            tr = info.tr
                        )
                    }
                    emit(result)
                }
            },
            onSuccess = { response: ShoppingLiveViewerProductListResult<out IShoppingLiveViewerProductItemDisplay> ->
                val responseItemList: List<IShoppingLiveViewerProductItemDisplay> = response.list ?: emptyList()
                if (isInitialIndex || responseItemList.isNotEmpty()) {
                    // An empty page after the first leaves lastKey and the onReceiveProduct
                    // listener untouched, so the stored key stays at the last page that had data.
                    info.lastKey = offset
                    info.onReceiveProduct?.invoke(responseItemList, isInitialIndex)
                }

                val totalPage = response.totalPage ?: 0L
                val currentPage = response.page ?: 0L
                var hasAdditionalItem = totalPage <= currentPage &&
                    ShoppingLiveViewerProductPagingSourceInfo.isPageFull(
                        itemCount = response.totalCount?.toInt() ?: 0,
                        columnCount = info.getColumnCount.invoke(),
                    ) &&
                    !hasScrollItem

                val responseProductIdList = ArrayList<Long>()
                responseItemList.forEach {
                    // Keys are parsed as Long for the discount lookup, mirroring the cache path in
                    // loadInitial.
                    it.getSmartStoreProductKeyIfNotWait()?.let { smartStoreProductKey ->
                        responseProductIdList.add(smartStoreProductKey.toLong())
                    }
                }

                if (info.productMaxDiscountApiCall == null) {
                    // The flag is set before conversion so any later page computes
                    // hasAdditionalItem as false.
                    if (hasAdditionalItem) {
                        hasScrollItem = true
                    }
                    onSuccess(info.convertDataToItem.invoke(responseItemList, hasAdditionalItem))
                    info.showLoadingView.invoke(false)
                } else {
                    // The page is delivered only once the discount call reports back; the list is
                    // then built from responseItemList with the same hasAdditionalItem decision as
                    // the branch above.
                    info.productMaxDiscountApiCall?.invoke(
                        responseProductIdList,
                        emptyList(),
                    ) { maxDiscountConvertedResult: List<ShoppingLiveViewerItem<*>>? ->
                        if (hasAdditionalItem) {
                            hasScrollItem = true
                        }
                        onSuccess(info.convertDataToItem.invoke(responseItemList, hasAdditionalItem))
                        info.showLoadingView.invoke(false)
                    }
                }
                ShoppingLiveViewerLogger.i(
                    tag = TAG,
                    message = "API 응답(성공) : ${info.productsApiPath} - $TAG > $callerTag > requestProducts : " +
                        "\n(1) 요청데이터 : $requestInfo " +
                        "\n(2) 응답데이터 : response:${response.toJsonObject()}",
                )
            },
            onFailure = { error: RetrofitError ->
                info.onLoadFailed.invoke()
                info.showLoadingView.invoke(false)
                ShoppingLiveViewerLogger.e(
                    tag = TAG,
                    message = "API 응답(실패) : ${info.productsApiPath} - $TAG > $callerTag > requestProducts : " +
                        "\n(1) 요청데이터 : $requestInfo " +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    throwable = error.throwable,
                )
            },
            onCancel = { error: RetrofitError ->
                ShoppingLiveViewerLogger.w(
                    tag = TAG,
                    message = "API 응답(취소) : ${info.productsApiPath} - $TAG > $callerTag > requestProducts : " +
                        "\n(1) 요청데이터 : $requestInfo " +
                        "\n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }
}
