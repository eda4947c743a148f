/*
 * Fetches a card benefit result for a viewer, keeps it in a state flow, and turns it into a
 * rolling banner when asked. requestCardBenefit launches the call in the listener's scope. A
 * success stores the response, and both success and failure set the loading flag.
 * addCardBenefitBanner reads the stored result later, so a banner can only appear after a
 * successful response, and reset clears both flows. Link taps go through openUrl, which hands a
 * web view request to the listener.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCardBenefitResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerCardBenefitViewModelHelper(
    private val tag: String,
    private val listener: Listener,
) {
    /**
     * Holds the last successful response. It is null until one arrives and again after reset, and
     * it is read and written through the cardBenefit property.
     */
    private val mutableCardBenefit =
        MutableStateFlow<ShoppingLiveViewerCardBenefitResult?>(null)
    val cardBenefitFlow: StateFlow<ShoppingLiveViewerCardBenefitResult?> = mutableCardBenefit

    /**
     * Starts false and turns true once a request ends in success or failure, so observers can tell
     * the request has finished. A cancellation leaves it unchanged.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = mutableLoading

    /**
     * Clearing both flows means addCardBenefitBanner adds nothing until a new response is stored.
     */
    fun reset() {
        cardBenefit = null
        loading = false
    }

    /**
     * 카드 베네핏 API 요청
     */
    fun requestCardBenefit(apiString: String, viewerId: Long, request: suspend (broadcastCode: Long) -> Flow<ShoppingLiveViewerCardBenefitResult>) {
        // The viewerId is passed to request as its broadcastCode argument. requestApiWithFlow
        // routes the outcome to handleSuccess, handleFailure or the cancel log below.
        listener.getCoroutineScope().requestApiWithFlow(
            action = { request(viewerId) },
            onSuccess = { response -> handleSuccess(response, viewerId, apiString) },
            onFailure = { throwable -> handleFailure(throwable, viewerId, apiString) },
            onCancel = { throwable ->
                ShoppingLiveViewerLogger.instance.warn(
                    tag, "API 응답(취소) : " + apiString + " - " + tag + " > " +
                            "requestCardBenefit() : " + "\n(1) 요청데이터 : viewerId=" + viewerId + " \n" +
                            "(2) 응답에러 : errorCode=" + throwable.errorCode + ", message=" + throwable.message
                )
            }
        )
    }
    /**
     * The private setter writes into mutableCardBenefit, so every assignment is published to
     * cardBenefitFlow collectors.
     */
    private var cardBenefit: ShoppingLiveViewerCardBenefitResult?
        get() = mutableCardBenefit.value
        private set(value) { mutableCardBenefit.value = value }
    private var loading: Boolean
        get() = mutableLoading.value
        private set(value) { mutableLoading.value = value }

    /**
     * 파라미터로 주어진 리스트에 카드 베네핏 배너를 추가한다.
     */
    fun addCardBenefitBanner(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        // With no stored response, the list is left unchanged.
        val cardBenefitValue = cardBenefit ?: return

        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) return

        if (listener.isUserBlocked().isNullOrFalse()) return

        // (카드 베네핏 있는 경우에만)
        if (!cardBenefitValue.hasCardBenefit()) return

        // The banner is appended at the end, after whatever the caller already put in the list.
        cardBenefitValue.bannerType().also { bannerList.add(it) }
    }

    private fun handleSuccess(response: ShoppingLiveViewerCardBenefitResult, viewerId: Long, apiString: String) {
        ShoppingLiveViewerLogger.instance.info(tag, "API 응답(성공) : $apiString - $tag > requestCardBenefit() \n" +
                "(1) 요청데이터 : viewerId=$viewerId \n" +
                "(2) 응답데이터 : response=${response.toJsonString()}")

        // A later success replaces the earlier response rather than merging with it.
        cardBenefit = response

        // 로딩 설정
        loading = true
    }

    /**
     * A failure keeps any previously stored result, so a banner from an earlier success can still
     * be built.
     */
    private fun handleFailure(throwable: RetrofitError, viewerId: Long, apiString: String) {
        ShoppingLiveViewerLogger.instance.error(
            tag, "API 응답(실패) : $apiString - $tag > requestCardBenefit() : \n" +
                    "(1) 요청데이터 : viewerId=$viewerId \n" +
                    "(2) 응답에러 : errorCode=${throwable.errorCode}, message=${throwable.message}", throwable.throwable
        )

        // 로딩 설정
        loading = true
    }

    /**
     * 카드 베네핏 웹뷰를 요청한다.
     * 외부 뷰어인 경우 [ShoppingLiveViewerModalWebViewRequestInfo]를, 그 외에는 [ShoppingLiveViewerWebViewRequestInfo]를 요청한다.
     */
    fun openUrl(url: String?) {
        // A null or blank url ends here, and no request reaches the listener.
        if (url.isNullOrBlank()) return
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            val request = ShoppingLiveViewerModalWebViewRequestInfo(url = url)
            listener.onModalWebViewRequested(request)
        } else {
            val request = ShoppingLiveViewerWebViewRequestInfo(url = url)
            listener.onWebViewRequested(request)
        }
    }

    /**
     * Null exposure texts become empty strings, while a null linkUrl passes through unchanged.
     */
    private fun ShoppingLiveViewerCardBenefitResult.bannerType() =
        ShoppingLiveViewerRollingBannerType.CardBenefit(
            title = exposureText.orEmpty(),
            subTitle = exposureSubText.orEmpty(),
            linkUrl = linkUrl,
        )

    interface Listener {
        fun onModalWebViewRequested(request: ShoppingLiveViewerModalWebViewRequestInfo)
        fun onWebViewRequested(request: ShoppingLiveViewerWebViewRequestInfo)
        // This is fetched on each requestCardBenefit call, so the request runs in whatever scope
        // the listener returns at that moment.
        fun getCoroutineScope(): CoroutineScope
        fun isUserBlocked(): Boolean
    }
}
