/*
 * Holds the server's data for one live broadcast and answers the viewer's questions about it:
 * which products, banner, badge and player state to show. Every product query goes through
 * getDisplayProductList, which picks the external or the shopping list from a global SDK config
 * flag, so counts and represent products all follow the same switch. Most visibility checks pair a
 * status check with isLiveBlind, so a blind display type hides them whatever the status. The
 * update methods return new instances built with copy, so callers must keep the returned value.
 * Session updates overwrite only the fields they name.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult

import android.content.Context
import android.net.Uri
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.category.ShoppingLiveViewerCategoryComponentResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveExternalProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveLiveBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.getUrlByViewerType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.isValidBanner
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoRepresentProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isBlankOrNullText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getLottieCompositionTasksFromAssets
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getLottieCompositionTasksFromUrls
import com.navercorp.android.selective.livecommerceviewer.tools.extension.sizeAfterAdding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toIntSafe
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import java.util.Date

/**
 * Every field is nullable, so the checks below compare with true or fall back to a default, and a
 * null field counts as false or empty.
 */
data class ShoppingLiveViewerLiveInfoResult(
    val status: ShoppingLiveStatus?,
    val broadcastType: ShoppingLiveType?,
    val broadcasterId: String?,
    val customLandingName: String?,
    val customLandingUrl: String?,
    val endDate: String?,
    val expectedStartDate: String?,
    val id: Long?,
    val itemCount: Int?,
    val presetting: Boolean?,
    val redirectUrl: String?,
    val serviceId: String?,
    val standByImage: String?,
    val nickname: String?,
    val startDate: String?,
    val statUniqueId: String?,
    val streamSeq: Long?,
    val title: String?,
    val vid: String?,
    val shoppingProducts: MutableList<ShoppingLiveProductResult>?,
    val broadcastEndUrl: String?,
    val broadcastReplayEndUrl: String?,
    val displayType: ShoppingLiveDisplayType?,
    val broadcastBanner: ShoppingLiveLiveBannerResult?,
    val profileUrl: String?,
    val broadcastGroupId: Long?,
    val broadcasterEndUrl: String?,
    val playback: String?,
    val videoSaved: Boolean?,
    val arActive: Boolean?,
    val exposeBrandDay: Boolean?,
    val brandDayUrl: String?,
    val backgroundImageUrl: String?,
    val landscapeMode: Boolean?,
    val standByVid: String?,
    val dtPollingIntervalInMillis: Long?,
    val broadcastOwnerId: Long?,
    val externalProducts: List<ShoppingLiveExternalProductResult>?,
    val externalServiceIds: List<String>?,
    val productExposeType: ExternalProductExposeType?,
    val productExposeArea: ExternalProductExposeArea?,
    val lounge: Boolean?,
    val likeEffectIconUrls: List<String>?,
    val ageLimitType: ShoppingLiveViewerAgeType?,
    val benefitPlus: Boolean?,
    val benefitPlusEndDate: String?,
    val productCount: Long?,
    val subProductCount: Long?,
    val productDiscountDelayTimeInSecondsFromSocket: Long?,
    val useSubtitles: Boolean?,
    val categoryComponent: ShoppingLiveViewerCategoryComponentResult?,
) : IShoppingLiveViewerProductDisplay,
    IShoppingLiveViewerInfoResult {

    // Returns null when there is no banner or no image; otherwise it returns the image URL with
    // the thumbnail type appended.
    override fun getBannerImageUrl(thumbnailType: ThumbnailType): String? = broadcastBanner?.image?.appendThumbnailType(thumbnailType)

    override fun getBannerSubTitle(): String? = broadcastBanner?.subTitle

    // There are three paths. Missing request info logs a warning and returns the banner's own URL.
    // An external viewer also gets that URL. Any other viewer gets the URL wrapped by
    // makeProductBridgeUrl. The first two paths return an empty string when there is no banner.
    override fun getBannerUrl(
        viewerRequestInfo: ShoppingLiveViewerRequestInfo?
    ): String =
        if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.w(TAG, "$TAG > getBannerUrl > message=viewerRequestInfo is Null")
            broadcastBanner?.getUrlByViewerType().orEmpty()
        } else {
            if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                broadcastBanner?.getUrlByViewerType().orEmpty()
            } else {
                ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
                    false,
                    broadcastBanner?.getUrlByViewerType().orEmpty(),
                    viewerRequestInfo
                )
            }
        }

    override fun getBannerTitle(): String? = broadcastBanner?.title

    /**
     * 배너 또는 상품이 있는지 확인
     */
    override fun hasBannerOrProduct(): Boolean = hasBanner() || getProductTabProductCount() > 0

    // The source list depends only on isSolutionExternalProductExpose, not on productExposeType; a
    // null list becomes an empty one, so callers never get null.
    override fun getDisplayProductList(): List<IShoppingLiveViewerProductItemDisplay> =
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            externalProducts ?: mutableListOf()
        } else {
            shoppingProducts ?: mutableListOf()
        }

    // Uses the like icon URLs when there are any, and otherwise the default lottie array from
    // resources; the result is null whenever context is null.
    fun getLikeLottieTaskList(context: Context?): List<LottieTask<LottieComposition>>? =
        if (!likeEffectIconUrls.isNullOrEmpty()) {
            context?.getLottieCompositionTasksFromUrls(likeEffectIconUrls)
        } else {
            context?.getLottieCompositionTasksFromAssets(R.array.shopping_live_viewer_default_sticker_like_lottie)
        }

    override fun getProductStatus(): IShoppingLiveViewerProductStatus? = status

    // Example: productCount 12 without the external solution returns 12 even if shoppingProducts
    // holds only 3; with the solution on, or with productCount null, the count comes from
    // sizeAfterAdding on the displayed list.
    override fun getProductTabProductCount(): Int {
        // Long.toInt keeps only the low 32 bits, so a count above Int.MAX_VALUE would wrap.
        val productCountProvidedSolution: Int? = productCount?.toInt()
        return if (productCountProvidedSolution != null && !ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            // 상품 개수가 내려오고 외부 상품 노출 솔루션이 아닐 때 카운트 사용
            productCountProvidedSolution
        } else {
            getDisplayProductList().sizeAfterAdding()
        }
    }

    // The plus-live badge needs the plus benefit still running, a status that allows it and a live
    // that is not blind.
    fun getReplayBadge(): ShoppingLiveViewerBadge =
        if (isPlusLiveBenefitVisible()) {
            ShoppingLiveViewerBadge.REPLAY_PLUS_LIVE
        } else {
            ShoppingLiveViewerBadge.REPLAY
        }

    // Priority order: an empty list gives an empty result; otherwise the products being
    // introduced; otherwise those flagged represent; otherwise a one-item list with the first
    // product. Because the lists are lazy, the represent filter runs only when nothing is
    // introducing. Example: [A represent, B introducing] returns [B].
    override fun getRepresentProductList(): List<IShoppingLiveViewerProductItemDisplay> {
        val products = getDisplayProductList()
        val productsIntroducing by lazy { products.filter { it.isIntroducing() } }
        val representProducts by lazy { products.filter { it.isRepresent() } }
        return when {
            products.isEmpty() -> mutableListOf()
            productsIntroducing.isNotEmpty() -> productsIntroducing
            representProducts.isNotEmpty() -> representProducts
            else -> mutableListOf(products.first())
        }
    }

    // Keeps represent products that are on sale and are neither rental nor place items; products
    // with a null key are dropped by mapNotNull.
    fun getSmartStoreRepresentationProductNoListIfSale(): List<Long> =
        getRepresentProductList()
            .filter { it.isSale() && !it.isRental() && !it.isPlace() }
            .mapNotNull { it.getProductKey()?.toLong() }

    // Without the external solution this adds productCount and subProductCount, so 3 and 2 give 5
    // whatever the list size; with the solution it equals getProductTabProductCount.
    override fun getTotalProductCount(): Int =
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            getProductTabProductCount()
        } else {
            productCount.toIntSafe() + subProductCount.toIntSafe()
        }

    override fun hasBanner(): Boolean = broadcastBanner.isValidBanner()

    // Checks the displayed list, so the result follows the external product switch.
    fun hasIntroducingProducts(): Boolean = getDisplayProductList().any { it.isIntroducing() }

    override fun hasPlaceProduct(): Boolean = getDisplayProductList().any { it.isPlace() }

    // Only the NINETEEN age type counts; null or any other type is not adult.
    fun isAdultLive(): Boolean = ageLimitType == ShoppingLiveViewerAgeType.NINETEEN

    private fun isBrandDay(): Boolean = exposeBrandDay == true

    // Both must hold: the expose type allows external products, and the given area type matches
    // productExposeArea.
    fun isExternalProductExpose(type: String): Boolean =
        ExternalProductExposeType.isExternalProductExpose(productExposeType) &&
            ExternalProductExposeArea.isExternalProductExpose(type, productExposeArea)

    // The area must be exactly ONAIR_REPLAY; any other area, or null, returns false.
    fun isExternalProductOnlyExpose(): Boolean =
        ExternalProductExposeType.isExternalProductOnlyExpose(productExposeType) &&
            productExposeArea == ExternalProductExposeArea.ONAIR_REPLAY

    override fun isLounge(): Boolean = lounge == true

    // The banner's more button needs one product or more, while the product more button below
    // needs two or more; a count of 1 shows only the first.
    override fun isBannerMoreVisible(): Boolean = getTotalProductCount() >= 1

    override fun isProductMoreVisible(): Boolean = getTotalProductCount() > 1

    // Without an end date, endDate is the same instant as now and before returns false, so plus
    // live stays off. With a parsed future end date and benefitPlus true it is on until that
    // moment.
    private fun isPlusLive(): Boolean {
        val now = Date()
        val endDate = benefitPlusEndDate?.let { ShoppingLiveViewerDateUtil.parseDate(it) } ?: now
        return benefitPlus == true && now.before(endDate)
    }

    fun isPlusLiveBenefitVisible(): Boolean =
        isPlusLive() &&
            status?.isPlusLiveBenefitVisible() == true &&
            !isLiveBlind()

    fun isReplayAvailable(): Boolean {
        // A null videoSaved counts as not saved, so replay is unavailable even when the status
        // allows it.
        return status?.isReplayAvailable() == true && (videoSaved == true)
    }

    fun isReplayBrandDayBannerVisible(): Boolean {
        return (isBrandDay() && !isLiveBlind())
    }

    fun isSameGroupLiveId(groupId: Long?): Boolean {
        // A null groupId never matches, even when broadcastGroupId is also null.
        return groupId != null && broadcastGroupId == groupId
    }

    // Any serviceId other than "SELECTIVE", including null, counts as smart store.
    fun isSmartStore() = serviceId != "SELECTIVE"

    fun isSmartStoreProductOnlyExpose(): Boolean =
        ExternalProductExposeType.isSmartStoreProductOnlyExpose(productExposeType)

    fun needRedirectLive(): Boolean {
        // Redirect needs a blocked or ended status and a redirectUrl with text; either alone is
        // not enough.
        return (status?.isBlocked() == true || status?.isEnded() == true) && redirectUrl.hasText()
    }

    fun needShowWebView(url: String?): Boolean {
        // A null or blank URL never opens a web view.
        if (url?.isNotBlank() != true) {
            return false
        }

        val httpsUrl = ShoppingLiveViewerUrl.toHttpsUrl(url)
        return when {
            // After conversion to https, any URL without this path opens in a web view; only URLs
            // with the path go on to the query check.
            httpsUrl.contains("live.example/lives").not() -> {
                true
            }

            else -> {
                // A parse failure is logged and becomes null, which falls to false below, so only
                // an explicit webview=true query opens a web view.
                val isWebViewPage =
                    runCatching {
                        Uri.parse(httpsUrl)
                            .getQueryParameter("webview") == "true"
                    }.onFailure {
                        ShoppingLiveViewerLogger.e(
                            TAG,
                            "$TAG > needShowWebView > httpsUrl=$httpsUrl, message=${it.message}",
                            it
                        )
                    }.getOrNull()

                if (isWebViewPage == true) {
                    true
                } else {
                    false
                }
            }
        }
    }

    // Only the listed session fields are replaced; products, banner, counts and all other fields
    // stay as they are in this instance.
    fun updateLiveInfoFromSession(liveInfo: ShoppingLiveSessionIoBroadcastResult): ShoppingLiveViewerLiveInfoResult =
        copy(
            status = liveInfo.status,
            expectedStartDate = liveInfo.expectedStartDate,
            id = liveInfo.id,
            redirectUrl = liveInfo.redirectUrl,
            title = liveInfo.title,
            displayType = liveInfo.displayType,
            videoSaved = liveInfo.videoSaved,
            exposeBrandDay = liveInfo.exposeBrandDay,
            brandDayUrl = liveInfo.brandDayUrl,
            standByVid = liveInfo.standByVid,
        )

    // Rebuilds the product list so the session's represent products come first, in session order,
    // and the other old products follow with their represent and introducing flags cleared.
    // Example: old [A represent, B, C] with session [C] gives [C merged, A cleared, B].
    fun updateRepresentProductFromSession(
        newProductInfo: ShoppingLiveSessionIoRepresentProductResult,
        trCode: String?,
    ): ShoppingLiveViewerLiveInfoResult {
        newProductInfo.representProducts?.forEachIndexed { index, shoppingLiveSessionIoProductResult ->
            ShoppingLiveViewerLogger.d(
                TAG,
                "$TAG > updateRepresentProductFromSession() : trCode=$trCode, index=$index, result.toMajorInfoString()=${shoppingLiveSessionIoProductResult.toMajorInfoString()}"
            )
        }
        // This local copy shadows the property, so the removeAll below changes only the copy and
        // never the list held by this instance.
        val shoppingProducts = shoppingProducts?.toMutableList() ?: mutableListOf()
        val representShoppingProducts =
            newProductInfo.representProducts?.map { result ->
                (shoppingProducts.find { it.key == result.key } ?: ShoppingLiveProductResult())
                    .copyFromSessionIo(result)
                    .apply {
                        updateProductBridgeUrlTrCode(trCode)
                    }
            }?.toMutableList() ?: mutableListOf()

        // Drops old entries whose key is now in the represent list, so no product appears twice.
        shoppingProducts.removeAll { oldProduct ->
            representShoppingProducts.any { newProductResult ->
                oldProduct.key == newProductResult.key
            }
        }

        representShoppingProducts.addAll(
            shoppingProducts
                .map {
                    // takeIf gives null when neither flag is set, and the elvis then keeps the
                    // product unchanged; flagged products are copied with both flags cleared, so
                    // only the session's products keep them.
                    it.takeIf { product ->
                        product.isRepresent() || product.isIntroducing()
                    }?.copy(
                        represent = false,
                        introducing = false
                    ) ?: it
                }
        )
        // The counts are always taken from the session, even when it sends null.
        return copy(
            shoppingProducts = representShoppingProducts,
            productCount = newProductInfo.productCount,
            subProductCount = newProductInfo.subProductCount
        )
    }

    // Playback is kept only while the status is started; any other status clears it to null.
    fun updateLivePlayback(playback: String?): ShoppingLiveViewerLiveInfoResult = if (status?.isStarted() == true) {
        updatePlayback(playback)
    } else {
        updatePlayback(null)
    }

    fun updatePlayback(playback: String?): ShoppingLiveViewerLiveInfoResult = copy(playback = playback)

    fun updateProductList(newList: MutableList<ShoppingLiveProductResult>): ShoppingLiveViewerLiveInfoResult =
        copy(shoppingProducts = newList)

    fun updateExternalProductFromSession(newList: List<ShoppingLiveExternalProductResult>): ShoppingLiveViewerLiveInfoResult =
        copy(externalProducts = newList)

    fun updateBroadcastBannerFromSession(banner: ShoppingLiveLiveBannerResult?): ShoppingLiveViewerLiveInfoResult =
        copy(broadcastBanner = banner)

    // Only a null status is filled in: with the last known status if one is given, otherwise NONE.
    // A non-null status returns this unchanged.
    fun updateStatusOnEmergency(lastStatus: ShoppingLiveStatus?): ShoppingLiveViewerLiveInfoResult {
        return when (status) {
            null -> {
                if (lastStatus == null) {
                    copy(status = ShoppingLiveStatus.NONE)
                } else {
                    copy(status = lastStatus)
                }
            }
            else -> this
        }
    }

    // Video info and the HLS URL below use the same rule: vid must have text and videoSaved must
    // be true.
    fun isRequestVideoInfo(): Boolean = !isReplayPreparing() && videoSaved == true

    fun isRequestVideoHlsUrl(): Boolean = !isReplayPreparing() && videoSaved == true

    fun isInitReplayPlayer(): Boolean = !isLiveBlind()

    fun isInitLivePlayer(): Boolean = status?.isStarted() == true && !isLiveBlind()

    // Replay counts as preparing while vid is null or blank.
    private fun isReplayPreparing(): Boolean = isBlankOrNullText(vid)

    // Needs a standby status, a live that is not blind, and a standByVid with text.
    fun isRequestStandbyPlayback(): Boolean = status?.isStandby() == true && !isLiveBlind() && standByVid.hasText()

    fun isStartReplayWithTimeMachine(): Boolean {
        // Matches a finished live whose saved video has no vid yet but still has a playback value
        // to play from.
        return playback.hasText() && videoSaved == true && isReplayPreparing() && status?.isLiveFinish() == true
    }

    // Needs the brand day flag, a status that allows the banner, and a live that is not blind.
    fun isLiveBrandDayBannerVisible() = isBrandDay() && status?.isBrandyBannerVisible() == true && !isLiveBlind()

    fun isLiveFinishViewVisible() = status?.isLiveFinish() == true && !isLiveBlind()

    // A null displayType counts as not blind.
    fun isLiveBlind() = displayType?.isLiveBlind() == true

    companion object {
        private val TAG = ShoppingLiveViewerLiveInfoResult::class.java.simpleName
    }
}
