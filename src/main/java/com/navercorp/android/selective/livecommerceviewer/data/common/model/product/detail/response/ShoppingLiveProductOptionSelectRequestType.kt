/*
 * Defines the option request modes (purchase, cart, gift, lookup, log eye), each carrying a title
 * text read from string resources.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * 상품 옵션 요청 타입
 * @property text: 옵션 요청 화면 TITLE 텍스트
 */
enum class ShoppingLiveProductOptionSelectRequestType(val text: String) {
    /**
     * Each text is read once, when the enum class is first initialised, so later resource or
     * locale changes do not update it.
     */
    PURCHASE(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_detail_purchase)),
    CART(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_detail_cart)),
    GIFT(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_detail_gift)),
    LOOKUP(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_detail_lookup)),
    LOG_EYE(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_detail_logeye)),
}
