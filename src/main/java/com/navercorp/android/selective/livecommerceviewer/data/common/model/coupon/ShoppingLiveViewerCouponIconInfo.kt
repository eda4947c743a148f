/*
 * Builds the background and texts for a coupon icon from a coupon list result. The background
 * picks a live or store drawable. The value text formats the first issuable coupon's benefit with
 * a unit and applies a size span to the whole string. The count text shows how many issuable
 * coupons exist. All values are computed once at construction.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import android.text.SpannableStringBuilder
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeTextSizeSpan

data class ShoppingLiveViewerCouponIconInfo(private val couponListResult: ShoppingLiveViewerCouponListResult) {
    companion object {
        private const val MAX_COUPON_COUNT = 99
        private const val OVER_MAX_COUPON_COUNT_TEXT = "99+"
        private const val BENEFIT_VALUE_MAX = 99999
        private const val BENEFIT_VALUE_OVER_MAX = "%"
        private const val BENEFIT_TEXT_DP_MIN_THRESHOLD = 1000
        private const val BENEFIT_TEXT_DP_SMALL = 10
        private const val BENEFIT_TEXT_DP_LARGE = 13
    }

    val bgDrawableResId =
        if (couponListResult.hasIssuableLiveCoupon) R.drawable.ic_shopping_live_viewer_coupon_live
        else R.drawable.ic_shopping_live_viewer_coupon_store

    val valueText: SpannableStringBuilder = couponListResult
        .firstIssuableCoupon
        .let { coupon ->
            // 1. 혜택가치 금액 BENEFIT_VALUE_MAX 넘을 경우 특수문자
            val benefitValue = coupon?.benefitValue ?: 0
            // A null coupon yields 0, shown as "0". Negative values and values above 99999 fall to
            // the symbol branch, so 150000 WON shows only BENEFIT_VALUE_OVER_MAX.
            val benefitValueText = if (benefitValue >= 0 && benefitValue <= BENEFIT_VALUE_MAX) {
                // 2. BENEFIT_VALUE_MAX 이하일 경우 1,000단위
                String.format("%,d", benefitValue)
            } else {
                BENEFIT_VALUE_OVER_MAX
            }

            // 3. 혜택 단위 유형 PERCENT:% / WON:""
            val benefitUnitType = coupon?.benefitUnitType
            // Only PERCENT appends its text; WON and a null type add nothing, so 5000 WON reads
            // "5,000".
            val benefitUnitTypeText = when (benefitUnitType) {
                ShoppingLiveViewerBenefitUnitTypeResult.PERCENT -> benefitUnitType.str
                else -> ""
            }

            // 4. 1000 이상 BENEFIT_TEXT_DP_SMALL 작게 / 그 미만 BENEFIT_TEXT_DP_LARGE
            val valueText = "$benefitValueText$benefitUnitTypeText"
            valueText
                .makeTextSizeSpan(
                    if (benefitValue in BENEFIT_TEXT_DP_MIN_THRESHOLD..BENEFIT_VALUE_MAX) {
                        BENEFIT_TEXT_DP_SMALL
                    } else {
                        BENEFIT_TEXT_DP_LARGE
                    },
                    0,
                    valueText.length
                )
        }

    // 쿠폰 개수 표시
    // 1개 일 때 count 숫자를 갖지 않는다.
    // 100개 이상은  OVER_MAX_COUPON_COUNT_TEXT 로 표시한다.
    val countText = if (couponListResult.issuableCouponCount > MAX_COUPON_COUNT) {
            // 150 coupons shows "99+" and 5 shows "5". 0 or 1 shows nothing, which also makes
            // isCountVisible false.
            OVER_MAX_COUPON_COUNT_TEXT
        } else if (couponListResult.issuableCouponCount > 1) {
            couponListResult.issuableCouponCount.toString()
        } else {
            ""
        }

    // 쿠폰 개수 텍스트 값 유무
    val isCountVisible = countText.hasText()
}
