/*
 * Holds one short clip's info as parsed fields and implements the product-display and info-result
 * interfaces, so the viewer can read products, banner, counts, polling and reward state from one
 * object. The global flag isSolutionExternalProductExpose decides whether getDisplayProductList
 * returns externalProducts or products. The counts, represent-product and place checks build on
 * that list. Banner methods read the banner result and, for in-app viewers with request info, pass
 * its URL through the URL maker. Date, polling and like-effect helpers turn raw fields into
 * display values.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.IShoppingLiveViewerInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.category.ShoppingLiveViewerCategoryComponentResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ExternalProductExposeType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerAgeType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductItemDisplay
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.IShoppingLiveViewerProductStatus
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getLottieCompositionTasksFromAssets
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getLottieCompositionTasksFromUrls
import com.navercorp.android.selective.livecommerceviewer.tools.extension.sizeAfterAdding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toIntSafe
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil

/**
 * Every constructor property is nullable, so the methods below treat null as false, an empty
 * string or an empty list. recentNoticeMap is looked up by notice type name (see getNoticeResult).
 */
data class ShoppingLiveViewerShortClipResult(
    val status: ShoppingLiveViewerShortClipStatus?,
    val shortclipId: Long?,
    val broadcastLinkUrl: String?,
    val teaser: Boolean?,
    val hotDeal: Boolean?,
    val hotDealEndAt: String?,
    val coupon: Boolean?,
    val couponEndAt: String?,
    val title: String?,
    val description: String?,
    val standByImageUrl: String?,
    val vid: String?,
    val channelId: Long?,
    val channelName: String?,
    val channelImageUrl: String?,
    val channelLinkUrl: String?,
    val smartStore: Boolean?,
    val products: List<ShoppingLiveViewerShortClipProductResult>?,
    val pollingInterval: Int?,
    val dtPollingInterval: Int?,
    val banner: ShoppingLiveViewerShortClipBannerResult?,
    val recentNoticeMap: Map<String, ShoppingLiveViewerShortClipNoticeResult>?,
    val statUniqueId: String?,
    val expectedExposeAt: String?,
    val activeRewardTypes: List<ShortClipUserActionType>?,
    val lounge: Boolean?,
    val likeEffectIconUrls: List<String>?,
    val externalProducts: List<ShoppingLiveViewerShortClipExternalProductResult>?,
    val productExposeType: ExternalProductExposeType?,
    val externalLink: String?,
    val ageLimitType: ShoppingLiveViewerAgeType?,
    val productCount: Long?,
    val subProductCount: Long?,
    val externalServiceIds: List<String>?,

    val onairChannel: Boolean?,
    val categoryComponent: ShoppingLiveViewerCategoryComponentResult?

) : IShoppingLiveViewerProductDisplay, IShoppingLiveViewerInfoResult {

    override fun getProductStatus(): IShoppingLiveViewerProductStatus? = status

    override fun hasBanner(): Boolean {
        return banner.isValidBanner()
    }

    // True when the banner is valid, or when the product tab count is positive even without a
    // banner. For example, no banner and productCount 2 gives true.
    override fun hasBannerOrProduct(): Boolean = hasBanner() || getProductTabProductCount() > 0

    // With exactly one product this is false, while isBannerMoreVisible is true.
    override fun isProductMoreVisible(): Boolean {
        return getTotalProductCount() > 1
    }

    override fun isBannerMoreVisible(): Boolean {
        return getTotalProductCount() >= 1
    }

    // With the external flag on, the total is the product tab count. Otherwise productCount and
    // subProductCount are added after toIntSafe, so 3 and 2 give 5.
    override fun getTotalProductCount(): Int {
        return if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            getProductTabProductCount()
        } else {
            productCount.toIntSafe() + subProductCount.toIntSafe()
        }
    }

    override fun hasPlaceProduct(): Boolean {
        return getDisplayProductList().any { it.isPlace() }.isTrue()
    }

    // Returns the items flagged as represent. If none are flagged, it falls back to the first
    // display item alone. For example, [A, B(rep), C(rep)] gives [B, C], and [A, B] gives [A]. An
    // empty list returns a new empty list before filtering, so first() is never called on it.
    override fun getRepresentProductList(): List<IShoppingLiveViewerProductItemDisplay> {
        val displayProductList = getDisplayProductList()
        if (displayProductList.isEmpty()) return mutableListOf()
        val representProduct = displayProductList.filter { it.isRepresent() }

        return representProduct.ifEmpty {
            mutableListOf(displayProductList.first())
        }
    }

    override fun getBannerSubTitle(): String? {
        return banner?.subTitle
    }

    override fun getBannerTitle(): String? {
        return banner?.title
    }

    // Returns null when there is no banner image. Otherwise the image URL gets the thumbnail type
    // appended by the extension.
    override fun getBannerImageUrl(thumbnailType: ThumbnailType): String? {
        val profileImage = banner?.image ?: return null
        return profileImage.appendThumbnailType(thumbnailType)
    }

    // There are three paths. A null request info is logged with a NullPointerException and returns
    // the raw banner URL. An external viewer also returns the raw URL. Otherwise the URL is
    // wrapped by makeProductBridgeUrl as a non-place link. A missing banner gives an empty string
    // on each path.
    override fun getBannerUrl(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String {
        if (viewerRequestInfo == null) {
            ShoppingLiveViewerLogger.log(TAG, "$TAG > getBannerUrl > message=viewerRequestInfo is Null", NullPointerException())
            return banner?.getUrlByViewerType() ?: ""
        }

        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) return banner?.getUrlByViewerType() ?: ""

        val bannerUrl = banner?.getUrlByViewerType() ?: ""
        return ShoppingLiveViewerUrlMaker.makeProductBridgeUrl(
            isPlace = false,
            productBridgeUrl = bannerUrl,
            viewerRequestInfo = viewerRequestInfo
        )
    }

    override fun isLounge(): Boolean {
        return lounge.isTrue()
    }

    // Only the OPENED status starts the player. Any other status, including null, gives false.
    fun isInitPlayer(): Boolean {
        return status == ShoppingLiveViewerShortClipStatus.OPENED
    }

    // A null or blank vid counts as still preparing.
    fun isVideoPreparing(): Boolean {
        return vid.isNullOrBlank()
    }

    // Formats only when the status is READY and expectedExposeAt is non-blank: the string is
    // parsed, then formatted by the date util. In every other case it returns an empty string.
    fun getFormattedExpectedExposeAt(): String {
        return if (
            !expectedExposeAt.isNullOrBlank() &&
            status == ShoppingLiveViewerShortClipStatus.READY
        ) {
            expectedExposeAt.let { ShoppingLiveViewerDateUtil.parseDate(it) }
                .let { date -> ShoppingLiveViewerDateUtil.formatMdahhmm(date) }
        } else {
            ""
        }
    }

    // A null list for the chosen source becomes a new empty list, so callers never get null.
    override fun getDisplayProductList(): List<IShoppingLiveViewerProductItemDisplay> {
        return if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            externalProducts ?: mutableListOf()
        } else {
            products ?: mutableListOf()
        }
    }

    // The server's productCount is used only when it is present and the external flag is off.
    // Otherwise the count comes from the display list through sizeAfterAdding.
    override fun getProductTabProductCount(): Int {
        val count = productCount?.toInt()

        return if (count != null && !ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
            count
        } else {
            getDisplayProductList().sizeAfterAdding()
        }
    }

    // Keeps represent products that are on sale and are neither rental nor place, then converts
    // their keys to Long. Items with a null key are dropped.
    fun getSmartStoreRepresentationProductNoList(): List<Long> {
        return getRepresentProductList()
            .filter { it.isSale() && !it.isRental() && !it.isPlace() }
            .mapNotNull { it.getProductKey()?.toLong() }
    }

    // Both expose checks hand productExposeType, even when null, to the enum's companion helpers.
    fun isShortClipSmartStoreProductOnlyExpose(): Boolean {
        return ExternalProductExposeType.isSmartStoreProductOnlyExpose(productExposeType)
    }

    fun isShortClipExternalProductExpose(): Boolean {
        return ExternalProductExposeType.isExternalProductExpose(productExposeType)
    }

    // Only the NINETEEN age type marks the clip as adult.
    fun isAdultShortClip(): Boolean {
        return ageLimitType == ShoppingLiveViewerAgeType.NINETEEN
    }

    // Polling starts only for a positive interval. A null, zero or negative value gives false, and
    // the same holds for dtPollingInterval below.
    fun isStartInfoPolling(): Boolean {
        return pollingInterval?.let { it > 0 } == true
    }

    fun isStartDtPolling(): Boolean {
        return dtPollingInterval?.let { it > 0 } == true
    }

    // A null or empty list of active reward types means every reward event is finished.
    fun isAllRewardsEventFinished(): Boolean {
        return activeRewardTypes.isNullOrEmpty()
    }

    // The map is keyed by the enum constant's name, so lookup uses noticeType.name rather than the
    // enum itself.
    fun getNoticeResult(noticeType: ShoppingLiveViewerShortClipNoticeType): ShoppingLiveViewerShortClipNoticeResult? {
        val key = noticeType.name
        return recentNoticeMap?.get(key)
    }

    // With no effect URLs, the default sticker Lottie array resource is loaded from assets.
    // Otherwise the tasks are built from the URLs. A null context returns null on both paths.
    fun getLikeLottieTaskList(context: Context?): List<LottieTask<LottieComposition>>? {
        if (likeEffectIconUrls.isNullOrEmpty()) {
            val defaultRes = R.array.shopping_live_viewer_default_sticker_like_lottie

            return context?.getLottieCompositionTasksFromAssets(defaultRes)
        }
        return context?.getLottieCompositionTasksFromUrls(likeEffectIconUrls)
    }

    // A null or blank value is returned unchanged, so null stays null. Otherwise the time-ago text
    // comes from the date util.
    fun getExposedAtText(): String? {
        if (expectedExposeAt.isNullOrBlank()) return expectedExposeAt

        return ShoppingLiveViewerDateUtil.getTimeAgoText(expectedExposeAt)
    }

    companion object {
        /**
         * The simple class name prefixes the null-request log in getBannerUrl.
         */
        private val TAG: String = ShoppingLiveViewerShortClipResult::class.java.simpleName
    }

}
