/*
 * Fetches maximum-discount prices for products through a caller-supplied suspend request that
 * returns a Flow, launched in a given CoroutineScope by requestApiWithFlow.
 * requestRepresentProductMaxDiscount publishes one whole list result through maxDiscountList.
 * requestProductListProductMaxDiscount stores results per product number in one of two maps,
 * chosen by the product tab, and writes them into the given product items before calling
 * onComplete. getMaxDiscountResult reads those maps using the same tab rule. The firstRequest flag
 * is cleared by the first non-empty representative request and restored by resetFirstRequest; it
 * decides whether the socket delay applies and whether an empty list clears the published result.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.secondsToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager.product.productpager.ShoppingLiveViewerModalProductTab
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class ShoppingLiveViewerProductMaxDiscountViewModelHelper {

    // 상품별 최대할인가 관련 job
    private var requestJob: Job? = null

    // socket 통해서 가져온 productNoList 리스트에 대한 최대할인가 가져오기를 시작하는 flag
    private var firstRequest = true

    /**
     * Filled only when the tab is LIVE_PRODUCT; entries are overwritten per product number and
     * never removed here, so a product missing from a later response keeps its older result.
     */
    private val liveProductMaxDiscounts = HashMap<Long, ShoppingLiveProductMaxDiscountResult>()
    /**
     * Used for every tab other than LIVE_PRODUCT, so one product number can hold different results
     * depending on the tab it was fetched under.
     */
    private val otherProductMaxDiscounts = HashMap<Long, ShoppingLiveProductMaxDiscountResult>()
    private val listResultData = MutableLiveData<ShoppingLiveProductMaxDiscountListResult?>()

    /**
     * Observers are notified only when the new value differs from the last one, so setting null
     * twice in a row notifies once.
     */
    val maxDiscountList: LiveData<ShoppingLiveProductMaxDiscountListResult?> =
        listResultData.distinctUntilChanged()

    /**
     * 상품 최초 조회라는 flag 리셋
     */
    fun resetFirstRequest() {
        // After this, the next non-empty representative request goes out with no delay, and an
        // empty list is ignored instead of clearing the result.
        firstRequest = true
    }

    /**
     * 최대할인가 정보를 리턴
     */
    fun getMaxDiscountResult(
        key: Long?,
        currentProductTab: ShoppingLiveViewerModalProductTab
    ): ShoppingLiveProductMaxDiscountResult? {
        // A null key returns null without reading either map.
        val productNo = key ?: return null

        // The tab must match the one passed to requestProductListProductMaxDiscount when the
        // result was stored, or the lookup misses.
        return if (currentProductTab == ShoppingLiveViewerModalProductTab.LIVE_PRODUCT) {
            liveProductMaxDiscounts[productNo]
        } else {
            otherProductMaxDiscounts[productNo]
        }
    }

    private fun setListResult(value: ShoppingLiveProductMaxDiscountListResult?) {
        // LiveData.value is the main-thread setter, so every path that reaches here must run on
        // the main thread.
        listResultData.value = value
    }

    /**
     * 현재 보고있는 상품 대표상품에 대해서 상품의 최대할인가 정보를 요청.
     */
    fun requestRepresentProductMaxDiscount(
        pageSelectedScope: CoroutineScope,
        productNoList: List<Long>,
        productDiscountDelayTimeInSecondsFromSocket: Long? = null,
        request: suspend (List<Long>) -> Flow<ShoppingLiveProductMaxDiscountListResult>,
        onFail: (() -> Unit)? = null,
        from: String = TAG
    ) {
        // Both values are read once, before the log line, so the log shows which check made the
        // call return.
        val hasNaverLoginCookies = ShoppingLiveViewerSdkConfigsManager.hasNaverLoginCookies()
        val isMaxDiscountEnable = ShoppingLiveViewerSdkUiConfigsManager.isMaxDiscountEnable

        ShoppingLiveViewerLogger.d(TAG, "requestRepresentProductMaxDiscount() 시작 =======> 메소드 호출 시간 = ${ShoppingLiveViewerDateUtil.getCurrentDateTimeWithMillis()}, ShoppingLiveViewerSdkConfigsManager.hasNaverLoginCookies() = $hasNaverLoginCookies, ShoppingLiveViewerSdkUiConfigsManager.isMaxDiscountEnable() = $isMaxDiscountEnable, productDiscountDelayTimeInSecondsFromSocket = $productDiscountDelayTimeInSecondsFromSocket, productNoList = $productNoList, from = $from")

        // Without login cookies, or with the feature off, the call returns with no result change,
        // no onFail and firstRequest unchanged.
        if (!hasNaverLoginCookies) {
            return
        }

        if (!isMaxDiscountEnable) {
            return
        }

        // Before the first real request an empty list publishes nothing; after it, null is
        // published to clear the previous list. Either way firstRequest is left as it was.
        if (productNoList.isEmpty()) {
            if (firstRequest) {
                // ignore
            } else {
                setListResult(null)
            }
            return
        }

        // Only one representative request runs at a time. While the previous job is active,
        // including its delay, a new call is dropped rather than queued, so its product list is
        // not requested.
        if (requestJob?.isActive == true) {
            val isActive = requestJob?.isActive
            val isCompleted = requestJob?.isCompleted
            val isCancelled = requestJob?.isCancelled
            ShoppingLiveViewerLogger.d(TAG, "requestRepresentProductMaxDiscount() 진입하였으나 리턴됨\n이유 : requestProductMaxDiscountJob >> isActive=$isActive, isCompleted = $isCompleted, isCancelled = $isCancelled")
            return
        }

        // The first call after a reset waits 0 ms. Later calls wait the socket-supplied seconds
        // after conversion by secondsToMillis.
        val delayMillis = if (firstRequest) {
            0L
        } else {
            productDiscountDelayTimeInSecondsFromSocket.secondsToMillis()
        }
        // Cleared before launching, so later calls use the delay and clear on empty lists even if
        // this job fails or is cancelled.
        firstRequest = false

        // The job is stored so the isActive check above can see it, and it stays active through
        // the delay. Null is published only after the delay, just before the request. On failure
        // the result stays null and onFail runs. A cancel only logs.
        requestJob = pageSelectedScope.requestApiWithFlow(
            action = {
                ShoppingLiveViewerLogger.d(TAG, "API 요청 전 delay 시작 : v1/shopping-products/discount - $TAG > requestRepresentProductMaxDiscount() : (1) 요청데이터 : productNoList = $productNoList \n요청시간 = ${ShoppingLiveViewerDateUtil.getCurrentDateTimeWithMillis()}, delayMillis=$delayMillis, from = $from \n키워드 = 최대할인가")
                delay(delayMillis)
                ShoppingLiveViewerLogger.d(TAG, "API 요청 전 delay 종료 & API 요청 : v1/shopping-products/discount - $TAG > requestRepresentProductMaxDiscount() : (1) 요청데이터 : productNoList = $productNoList \n요청시간 = ${ShoppingLiveViewerDateUtil.getCurrentDateTimeWithMillis()}, delayMillis=$delayMillis, API 요청 시작, from = $from \n키워드 = 최대할인가")
                setListResult(null)
                request(productNoList)
            },
            onSuccess = { response ->
                ShoppingLiveViewerLogger.d(TAG, "API 응답(성공) : v1/shopping-products/discount - $TAG > requestRepresentProductMaxDiscount() : \n(1) 요청데이터 : productNoList = $productNoList \n(2) 응답데이터 : response = ${response.toJsonObject2()} \n키워드 = 최대할인가")
                setListResult(response)
            },
            onFailure = { error: RetrofitError ->
                ShoppingLiveViewerLogger.e(TAG, "API 응답(실패) : v1/shopping-products/discount - $TAG} > requestRepresentProductMaxDiscount() : \n(1) 요청데이터 : productNoList = $productNoList \n(2) 응답에러 : errorCode = ${error.errorCode}, message=${error.message} \n키워드 = 최대할인가", error.throwable)
                onFail?.invoke()
            },
            onCancel = { error: RetrofitError ->
                ShoppingLiveViewerLogger.w(TAG, "API 응답(취소) : v1/shopping-products/discount - $TAG} > requestRepresentProductMaxDiscount() : \n(1) 요청데이터 : productNoList = $productNoList \n(2) 응답에러 : errorCode = ${error.errorCode}, message=${error.message} \n키워드 = 최대할인가")
            }
        )
    }

    /**
     * 상품 목록의 최대할인가 정보를 요청하고 초기 아이템에 반영.
     */
    fun requestProductListProductMaxDiscount(
        pageSelectedScope: CoroutineScope,
        currentProductTab: ShoppingLiveViewerModalProductTab,
        productNoList: List<Long>?,
        initProductList: List<ShoppingLiveViewerItem<*>>? = null,
        request: suspend (List<Long>) -> Flow<ShoppingLiveProductMaxDiscountListResult>,
        onComplete: ((productList: List<ShoppingLiveViewerItem<*>>?) -> Unit)? = null,
        from: String,
    ) {
        // In each of these cases the given items come back unchanged through onComplete, and no
        // request is made.
        if (productNoList.isNullOrEmpty() ||
            !ShoppingLiveViewerSdkConfigsManager.hasNaverLoginCookies() ||
            !ShoppingLiveViewerSdkUiConfigsManager.isMaxDiscountEnable
            ) {
            onComplete?.invoke(initProductList)
            return
        }
        ShoppingLiveViewerLogger.d(TAG, "API 요청 : v1/shopping-products/discount - $TAG, from = $from > requestProductListProductMaxDiscount() : \n(1) 요청데이터 : productNoList = ${productNoList.size}개, $productNoList \n키워드 = 최대할인가")

        // 최대 PAGE_SIZE 개까지만 요청한다.
        val productNoListChunkedByPageSize = if (productNoList.size > PAGE_SIZE) {
            // For example, 45 numbers give indices 0 to 29. The other 15 products get no result
            // and keep whatever their items already held.
            productNoList.subList(0, PAGE_SIZE)
        } else {
            productNoList
        }
        // No job is kept, unlike the representative path, so overlapping calls are not
        // deduplicated and each response writes into the maps. A cancel only logs and does not
        // call onComplete.
        pageSelectedScope.requestApiWithFlow(
            action = {
                request(productNoListChunkedByPageSize)
            },
            onSuccess = { response: ShoppingLiveProductMaxDiscountListResult ->
                // API 응답 성공 시 - 상품별 최대할인가 저장
                response.shoppingProductDiscounts?.forEach { maxDiscount ->
                    val productNo = maxDiscount.productNo?.toLong()
                    // Response entries whose productNo is null are skipped.
                    if (productNo != null) {
                        // The map is chosen by the tab given when the call was made.
                        if (currentProductTab == ShoppingLiveViewerModalProductTab.LIVE_PRODUCT) {
                            liveProductMaxDiscounts[productNo] = maxDiscount
                        } else {
                            otherProductMaxDiscounts[productNo] = maxDiscount
                        }
                    }
                }
                ShoppingLiveViewerLogger.d(TAG, "API 응답(성공) : v1/shopping-products/discount - $TAG, from = $from > requestLiveProductListProductMaxDiscount() : \n(1) 요청데이터 : productNoList = ${productNoList.size}개, $productNoList \nproductNoListChunkedByPageSize = ${productNoListChunkedByPageSize.size}개, $productNoListChunkedByPageSize \n(2) 응답데이터 : response = ${response.toJsonObject2()} \n키워드 = 최대할인가 \ntime = ${ShoppingLiveViewerDateUtil.getCurrentDateTimeWithMillis()} \ncurrentProductTab = $currentProductTab \nliveProductList = $liveProductMaxDiscounts \notherProductList = $otherProductMaxDiscounts")

                // 초기 아이템 갱신
                initProductList?.forEach { item ->
                    val productInfo = when (item) {
                        is ShoppingLiveViewerProductItem -> {
                            // Only ShoppingLiveViewerProductItem entries are updated; other items
                            // pass through untouched.
                            item.productInfo
                        }
                        else -> null
                    }
                    // This key must equal a response productNo for the item to match an entry.
                    val productNo = productInfo?.productItemDisplay?.getProductKey()?.toLong()
                    if (productInfo != null && productNo != null) {
                        if (currentProductTab == ShoppingLiveViewerModalProductTab.LIVE_PRODUCT) {
                            val maxDiscount = liveProductMaxDiscounts[productNo]
                            // The map also holds entries from earlier calls, so an item can take a
                            // result from a previous response. Items with no entry keep their
                            // existing productMaxDiscountResult.
                            if (maxDiscount != null) {
                                // Items are changed in place, and the same list is then handed to
                                // onComplete.
                                productInfo.productMaxDiscountResult = maxDiscount
                            }
                        } else {
                            val maxDiscount = otherProductMaxDiscounts[productNo]
                            if (maxDiscount != null) {
                                // Same rule as the live branch, applied to the map for other tabs.
                                productInfo.productMaxDiscountResult = maxDiscount
                            }
                        }
                    }
                }
                onComplete?.invoke(initProductList)
            },
            onFailure = { error: RetrofitError ->
                ShoppingLiveViewerLogger.e(TAG, "API 응답(실패) : v1/shopping-products/discount - $TAG, from = $from > requestLiveProductListProductMaxDiscount() : \n(1) 요청데이터 : productNoList = ${productNoList.size}개, $productNoList \nproductNoListChunkedByPageSize = ${productNoListChunkedByPageSize.size}개, $productNoListChunkedByPageSize \n(2) 응답에러 : errorCode = ${error.errorCode}, message = ${error.message} \n키워드 = 최대할인가", error.throwable)
                onComplete?.invoke(initProductList)
            },
            onCancel = { error: RetrofitError ->
                ShoppingLiveViewerLogger.w(TAG, "API 응답(취소) : v1/shopping-products/discount - $TAG, from = $from > requestLiveProductListProductMaxDiscount() : \n(1) 요청데이터 : productNoList = ${productNoList.size}개, $productNoList \nproductNoListChunkedByPageSize = ${productNoListChunkedByPageSize.size}개, $productNoListChunkedByPageSize \n(2) 응답에러 : errorCode = ${error.errorCode}, message = ${error.message} \n키워드 = 최대할인가")
            }
        )
    }

    companion object {
        /**
         * Also the default for from in requestRepresentProductMaxDiscount.
         */
        private const val TAG = "ShoppingLiveViewerProductMaxDiscountViewModelHelper"
        /**
         * The largest number of product numbers sent in one requestProductListProductMaxDiscount
         * call.
         */
        private const val PAGE_SIZE = 30
    }
}
