/*
 * Turns a coupon result, a channel nickname and a viewer type into ready-to-show banner text.
 * Every property is computed once at construction, so later changes are not reflected. isValid
 * reports whether a nickname, a nonzero value and unit text are all present.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveViewerCouponBannerInfo(
    val channelNickname: String,
    private val couponResult: ShoppingLiveViewerCouponResult,
    private val viewerType: ShoppingLiveViewerType
) {
    /**
     * Groups thousands in the default locale, so 12000 becomes "12,000"; a null value shows as
     * "0".
     */
    val benefitValueText =
        String.format("%,d", couponResult.benefitValue ?: 0)
    val benefitUnitText =
        couponResult.benefitUnitType?.str ?: ""
    val suspendText =
        couponResult.suspendDescription ?: ""
    /**
     * The when covers every viewer type, so adding a type forces a choice here; live and replay
     * share one badge.
     */
    val badgeText = ResourceUtils.getStringOrEmpty(
        when (viewerType) {
            ShoppingLiveViewerType.LIVE,
            ShoppingLiveViewerType.REPLAY -> R.string.shopping_live_viewer_coupon_live_badge_text_live_replay

            ShoppingLiveViewerType.SHORT_CLIP -> R.string.shopping_live_viewer_coupon_live_badge_text_short_clip
        }
    )

    /**
     * A null or zero value fails here even though benefitValueText shows "0"; a null unit type
     * leaves benefitUnitText empty.
     */
    val isValid = channelNickname.isNotBlank() &&
        couponResult.benefitValue.isNotNullOrZero &&
        benefitUnitText.hasText()
}
