/*
 * Turns one coupon result plus the viewer type into what a coupon list row shows: image,
 * size-spanned benefit amount, texts, opacity and live badge. Every property is computed once at
 * construction, and each visibility flag follows from its text being non-blank. As a data class,
 * equality and copy use only the three constructor parameters.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import androidx.annotation.DrawableRes
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeTextSizeSpan
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

data class ShoppingLiveViewerCouponItemInfo(
    private val coupon: ShoppingLiveViewerCouponResult,
    val channelNickname: String,
    private val viewerType: ShoppingLiveViewerType,
) {
    companion object {
        /**
         * Benefit values at or above this use the smaller number font.
         */
        private const val BENEFIT_VALUE_TEXT_FONT_SIZE_THRESHOLD = 1000000

        private const val BENEFIT_VALUE_TEXT_FONT_SIZE_OVER_MILLION_DP = 19
        private const val BENEFIT_VALUE_TEXT_FONT_SIZE_UNDER_MILLION_DP = 26
        private const val BENEFIT_UNIT_TEXT_FONT_SIZE_WON_DP = 12
        private const val BENEFIT_UNIT_TEXT_FONT_SIZE_PERCENT_DP = 13

        /**
         * Coupons not yet issued show at full opacity; issued ones are dimmed to half.
         */
        private const val COUPON_ITEM_ALPHA_NOT_ISSUED = 1.0f
        private const val COUPON_ITEM_ALPHA_ISSUED = 0.5f
    }

    @DrawableRes
    val couponImgRes = when {
        // Suspension is checked before isLive, so a suspended live coupon gets the suspended
        // image.
        coupon.suspended.isTrue() -> R.drawable.ic_shopping_live_viewer_coupon_list_image_live_suspended
        coupon.isLive -> R.drawable.ic_shopping_live_viewer_coupon_list_image_live
        else -> R.drawable.ic_shopping_live_viewer_coupon_list_image
    }

    /**
     * A missing benefit value is shown as 0.
     */
    val benefitValueText = (coupon.benefitValue ?: 0).let {
        // Inside run, this and length refer to the grouped number alone, without the unit, so both
        // spans below are measured from it.
        String.format("%,d", it).run {
            // The number part is sized first; for example 1500000 becomes "1,500,000" (length 9)
            // and, being over the threshold, gets 19dp on characters 0 to 9.
            val benefitValueTextWithSize = (this + (coupon.benefitUnitType?.str ?: "")).makeTextSizeSpan(
                dp = if (it >= BENEFIT_VALUE_TEXT_FONT_SIZE_THRESHOLD) {
                    BENEFIT_VALUE_TEXT_FONT_SIZE_OVER_MILLION_DP
                } else {
                    BENEFIT_VALUE_TEXT_FONT_SIZE_UNDER_MILLION_DP
                },
                start = 0,
                end = length.toInt(),
            )

            // The one character right after the number, the unit, gets its own size; for WON the
            // example above gets 12dp on characters 9 to 10.
            return@let benefitValueTextWithSize.makeTextSizeSpan(
                dp = when (coupon.benefitUnitType) {
                    null -> 0
                    ShoppingLiveViewerBenefitUnitTypeResult.WON -> BENEFIT_UNIT_TEXT_FONT_SIZE_WON_DP
                    ShoppingLiveViewerBenefitUnitTypeResult.PERCENT -> BENEFIT_UNIT_TEXT_FONT_SIZE_PERCENT_DP
                },
                start = length.toInt(),
                end = length.toInt() + 1,
            )
        }
    }

    val benefitTypeText = coupon.benefitTypeText

    val requirementText = coupon.requirementText

    val expirationDateText = coupon.expirationDateText

    val suspendText = coupon.suspendDescription.orEmpty()

    val couponItemAlpha = if (coupon.isNotIssued) COUPON_ITEM_ALPHA_NOT_ISSUED else COUPON_ITEM_ALPHA_ISSUED

    /**
     * Non-live coupons get an empty badge, which makes isLiveBadgeVisible false.
     */
    val liveBadgeText = if (coupon.isLive) {
        when (viewerType) {
            ShoppingLiveViewerType.LIVE,
            ShoppingLiveViewerType.REPLAY,
            ->
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_coupon_live_badge_text_live_replay)

            ShoppingLiveViewerType.SHORT_CLIP ->
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_coupon_live_badge_text_short_clip)
        }
    } else {
        ""
    }

    val isLiveBadgeVisible = liveBadgeText.isNotBlank()

    val isRequirementVisible = requirementText.isNotBlank()

    val isExpirationDateVisible = expirationDateText.isNotBlank()

    val isSuspendVisible = suspendText.isNotBlank()

    // this is item unique value
    val id = coupon.couponPublicationNo
}
