/*
 * Maps each product flag kind to a drawable id, an accessibility string id and a visibility flag.
 * NONE is the only entry that is not visible, and it uses -1 for both ids.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product

import com.navercorp.android.selective.livecommerceviewer.R

/**
 * 상품리스트 뷰가 출력하는 플래그 값 상수
 */
enum class ShoppingLiveViewerProductFlag(
    /**
     * 플래그 아이콘 이미지
     */
    private val productListResId: Int,

    /**
     * 플래그 텍스트
     */
    private val contentDescription: Int,

    /**
     * 플래그 표시 여부
     */
    private val isVisible: Boolean = true
) {
    /**
     * 재고 소진 임박
     */
    OUT_OF_STOCK_SOON(
        R.drawable.ic_out_of_stock_soon,
        R.string.shopping_live_viewer_accessibility_product_flag_out_of_stock_soon
    ),

    /**
     * 오늘출발/일출일착
     */
    TODAY_DISPATCH(
        R.drawable.ic_today_dispatch,
        R.string.shopping_live_viewer_accessibility_product_flag_today_dispatch
    ),

    /**
     * 도착보장
     */
    ARRIVAL_GUARANTEE(
        R.drawable.ic_viewer_arrival_flag,
        R.string.shopping_live_viewer_accessibility_product_flag_arrival_guarantee
    ),

    /**
     * 해당 없음
     */
    NONE(
        -1,
        -1,
        false
    );

    fun getContentDescription(): Int {
        return contentDescription
    }

    /**
     * For NONE this returns -1, which refers to no resource; isVisible() is false only for that
     * entry.
     */
    fun getProductListResId(): Int {
        return productListResId
    }

    fun isVisible(): Boolean {
        return isVisible
    }
}
