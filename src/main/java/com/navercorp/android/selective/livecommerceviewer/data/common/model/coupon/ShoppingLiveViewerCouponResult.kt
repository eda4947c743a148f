/*
 * Wraps one coupon's server fields and derives, once at construction, its issue flags and three
 * display strings for a coupon modal. The flags read the nested enum types. isIssuable needs all
 * three of: not issued, suspended explicitly false, and a status other than INVALID. So a null
 * suspended value blocks issuing. The texts come from ResourceUtils string resources and are
 * stored as vals, so later changes to those resources do not reach an existing object.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNotNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil

data class ShoppingLiveViewerCouponResult(
    val benefitUnitType: ShoppingLiveViewerBenefitUnitTypeResult?,
    val benefitValue: Int?,
    val couponIssueStatusType: ShoppingLiveViewerCouponIssueStatusTypeResult?,
    val couponKindType: ShoppingLiveViewerCouponKindTypeResult?,
    val couponPublicationNo: String?,
    val customerManageBenefitType: ShoppingLiveViewerCustomerManageBenefitTypeResult?,
    val maxDiscountAmount: Int?,
    val minOrderAmount: Int?,
    val validityDay: Int?,
    val validPeriodEndDate: String?,
    val suspended: Boolean?,
    val suspendDescription: String?,
) {
    /**
     * LIVE 쿠폰 여부
     */
    val isLive: Boolean = customerManageBenefitType?.isLive.isTrue()
    
    /**
     * 미발급 쿠폰 여부 (발급 가능 여부와 무관하게 미발급 상태인지만 확인)
     */
    val isNotIssued: Boolean = couponIssueStatusType?.isIssued.isNullOrFalse()
    
    /**
     * 발급 가능한 쿠폰 여부 (미발급 상태이면서 중지되지 않은 유효한 쿠폰)
     */
    val isIssuable: Boolean = isNotIssued && suspended.isFalse() &&
        couponIssueStatusType != ShoppingLiveViewerCouponIssueStatusTypeResult.INVALID
    
    /**
     * LOUNGE 쿠폰 여부 
     */
    val isLounge: Boolean = customerManageBenefitType?.isLounge.isTrue()
    
    /**
     * 쿠폰 혜택 타입 표시 텍스트 (customerManageBenefitType + couponKindType)
     */
    val benefitTypeText: String = run {
        // A null benefit or kind type fills its placeholder with an empty string, so the format
        // still receives both arguments.
        val customerTypeText = customerManageBenefitType?.typeString ?: ""
        val couponKindTypeText = couponKindType?.typeString ?: ""
        ResourceUtils.getString(
            resId = R.string.shopping_live_viewer_modal_coupon_benefit_type,
            customerTypeText,
            couponKindTypeText
        )
    }
    
    /**
     * 주문 요구사항 텍스트 (최소구매금액, 최대할인금액)
     */
    val requirementText: String = run {
        // Only positive amounts count, because of the final `> 0` check, so a zero or negative
        // value adds no text.
        val hasMinOrderAmount = minOrderAmount != null && minOrderAmount.isNotNullOrZero && minOrderAmount > 0
        val hasMaxDiscountAmount = maxDiscountAmount != null && maxDiscountAmount.isNotNullOrZero && maxDiscountAmount > 0
        val hasRequirement = hasMinOrderAmount || hasMaxDiscountAmount
        
        var requirementText = ""
        if (hasMinOrderAmount) {
            // "%,d" groups thousands using the default locale, e.g. 15000 becomes "15,000" in an
            // English locale.
            requirementText += ResourceUtils.getString(
                resId = R.string.shopping_live_viewer_modal_coupon_min_order_amount,
                String.format("%,d", minOrderAmount ?: 0)
            )
        }
        if (hasMaxDiscountAmount) {
            requirementText += ResourceUtils.getString(
                resId = R.string.shopping_live_viewer_modal_coupon_max_discount_amount,
                String.format("%,d", maxDiscountAmount ?: 0)
            )
        }
        
        // The postfix is appended once, only when at least one amount text was added; with neither
        // amount the result is an empty string.
        if (hasRequirement) {
            requirementText + ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_modal_coupon_order_requirement_postfix)
        } else {
            requirementText
        }
    }
    
    /**
     * 유효 기간 텍스트 (validityDay 또는 validPeriodEndDate)
     */
    val expirationDateText: String = when {
        // A positive validityDay wins over validPeriodEndDate. For example, validityDay 7 with an
        // end date also set still shows the day-count text. A validityDay of 0 or below falls
        // through to the end date.
        validityDay != null && validityDay > 0 -> {
            ResourceUtils.getString(
                resId = R.string.shopping_live_viewer_modal_coupon_expiration_day,
                validityDay
            )
        }
        !validPeriodEndDate.isNullOrBlank() -> {
            // If the end date cannot be parsed, dateTime is null and the text becomes empty rather
            // than showing the raw string.
            val dateTime = ShoppingLiveViewerDateUtil.parseIsoDateTimeWithMillis(validPeriodEndDate)
            if (dateTime != null) {
                ResourceUtils.getString(
                    resId = R.string.shopping_live_viewer_modal_coupon_expiration_date,
                    ShoppingLiveViewerDateUtil.formatDotDateTime(dateTime)
                )
            } else ""
        }
        else -> ""
    }
}
