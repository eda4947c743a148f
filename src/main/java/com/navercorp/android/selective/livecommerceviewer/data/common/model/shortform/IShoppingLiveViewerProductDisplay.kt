package com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType

/**
 * Data for the product area: the product list, the representative products, an optional banner,
 * and which parts to show.
 */
interface IShoppingLiveViewerProductDisplay {
    fun getDisplayProductList(): List<IShoppingLiveViewerProductItemDisplay>

    fun getRepresentProductList(): List<IShoppingLiveViewerProductItemDisplay>

    fun getProductStatus(): IShoppingLiveViewerProductStatus?

    fun isLounge(): Boolean

    /**
     * 현재 보이는 상품의 개수 (서버 응답 기준)
     */
    fun getProductTabProductCount(): Int

    /**
     * 실제 응답(상품 리스트)와는 무관하게 현재 라이브에서 등록된 전체 상품의 개수 계산
     */
    fun getTotalProductCount(): Int = 0

    /**
     * 상품 더보기 영역 노출 여부
     */
    fun isProductMoreVisible(): Boolean

    /**
     * 배너 유무 확인
     */
    fun hasBanner(): Boolean

    /**
     * True when there is a banner or at least one product to show.
     */
    fun hasBannerOrProduct(): Boolean

    fun isBannerMoreVisible(): Boolean

    fun getBannerTitle(): String?

    fun getBannerSubTitle(): String?

    fun getBannerUrl(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String?

    fun getBannerMoreUrl(viewerRequestInfo: ShoppingLiveViewerRequestInfo?): String = ""

    /**
     * Overrides keep this SQUARE_MEDIUM default because Kotlin does not let an override redeclare
     * it.
     */
    fun getBannerImageUrl(thumbnailType: ThumbnailType = ThumbnailType.SQUARE_MEDIUM): String?

    fun hasPlaceProduct(): Boolean
}
