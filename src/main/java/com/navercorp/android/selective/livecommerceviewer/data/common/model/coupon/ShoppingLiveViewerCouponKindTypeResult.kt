/*
 * Lists the coupon kinds, each with a display label looked up through ResourceUtils. The labels
 * are resolved once, when the enum class is first initialized, so later resource changes do not
 * show up in typeString.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

enum class ShoppingLiveViewerCouponKindTypeResult(val typeString: String) {
    PRODUCT_NO_DUP(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_coupon_kind_type_product_no_dup)),
    PRODUCT(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_coupon_kind_type_product)),
    ORDER(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_coupon_kind_type_order)),
    DELIVERY(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_coupon_kind_type_delivery)),
}
