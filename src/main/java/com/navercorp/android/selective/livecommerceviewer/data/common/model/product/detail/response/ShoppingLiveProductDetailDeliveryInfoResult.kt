package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.response

import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryAreaType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryAttributeType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryFeeType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.ShoppingLiveProductDetailDeliveryMethodType
import android.content.Context
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * 배송정보 관련 데이터 모델 클래스
 */
data class ShoppingLiveProductDetailDeliveryInfoResult(
    /**
     * 배송비 유형
     */
    val deliveryFeeType: ShoppingLiveProductDetailDeliveryFeeType?,
    /**
     * 배송방법 유형
     */
    val deliveryMethodTypes: List<ShoppingLiveProductDetailDeliveryMethodType>?,
    /**
     * 기본 배송비 금액
     */
    val baseFee: Int?,
    /**
     * 배송비 지불 유형
     */
    val deliveryFeePayType: ShoppingLiveProductDetailDeliveryFeePayType?,
    /**
     * 무료 배송 조건 금액
     */
    val freeConditionalAmount: Int?,
    /**
     * 구매 수량에 따른 배송비를 추가할 단위 수량이다.
     */
    val repeatQuantity: Int?,
    val secondBaseQuantity: Int?,
    val secondExtraFee: Int?,
    val thirdBaseQuantity: Int?,
    val thirdExtraFee: Int?,

    /**
     * 배송지역 구분타입
     */
    val deliveryAreaType: ShoppingLiveProductDetailDeliveryAreaType?,

    val area2ExtraFee: Int?,
    val area3ExtraFee: Int?,
    val visitAddressId: Long?,

    /**
     * 퀵 배송 지역
     */
    val quickServiceArea: String?,

    /**
     * 지역별 차등 배송비 지역 및 배송비
     */
    val differentialFeeByArea: String?,
    /**
     * 설치 여부
     */
    val installationFee: Boolean?,
    /**
     * 배송비 정책 텍스트
     */
    val deliveryFeePolicyText: String?,
    /**
     * 배송 속성 타입
     */
    val deliveryAttributeType: ShoppingLiveProductDetailDeliveryAttributeType?
)



/**
 * Only the prepaid view gets the highlighted color. Null info and the collect view both use the
 * unselected color.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.getDropboxTextColor(context: Context, isPrepaidView: Boolean): Int {
    if (this == null) {
        return ContextCompat.getColor(context, R.color.shopping_live_product_detail_delivery_fee_dropbox_unselected)
    }

    return when (isPrepaidView) {
        true -> ContextCompat.getColor(context, R.color.shopping_live_viewer_grayscale_1000_cover_dark_mode)
        false -> ContextCompat.getColor(context, R.color.shopping_live_product_detail_delivery_fee_dropbox_unselected)
    }
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.getDropboxValueText(isPrepaid: Boolean): String {
    if (this == null) {
        return ""
    }

    // "%,d" groups digits using the default locale, so 12000 becomes "12,000" where commas are the
    // separator. A null baseFee is shown as 0.
    return if (isPrepaid) {
        ResourceUtils.getString(
            R.string.shopping_live_viewer_product_detail_delivery_fee_value_prepaid,
            String.format("%,d", baseFee ?: 0)
        )
    } else {
        ResourceUtils.getString(
            R.string.shopping_live_viewer_product_detail_delivery_fee_value_collect,
            String.format("%,d", baseFee ?: 0)
        )
    }
}

/**
 * Null unless both fees are present, so a missing extra fee hides the tier instead of showing
 * baseFee alone. For example, 2500 + 1000 gives 3500.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.getSecondTotalFee(): Int? {
    val baseFee = this?.baseFee
    val secondExtraFee = this?.secondExtraFee
    return if (baseFee != null && secondExtraFee != null) {
        baseFee + secondExtraFee
    } else {
        null
    }
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.getThirdTotalFee(): Int? {
    val baseFee = this?.baseFee
    val thirdExtraFee = this?.thirdExtraFee
    return if (baseFee != null && thirdExtraFee != null) {
        baseFee + thirdExtraFee
    } else {
        null
    }
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.getTvDeliveryFeeValueText(): String {
    if (this == null) {
        return ""
    }

    val builder = StringBuilder()
    // FREE returns early, so the pay type is ignored for free delivery.
    when (deliveryFeeType) {
        ShoppingLiveProductDetailDeliveryFeeType.FREE -> {
            return builder.append(ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_detail_delivery_fee_value_free)).toString()
        }
        else -> {
            // do nothing
        }
    }

    // A null pay type or COLLECT_OR_PREPAID appends nothing, leaving an empty string; that case is
    // shown through the dropbox instead.
    when (deliveryFeePayType) {
        ShoppingLiveProductDetailDeliveryFeePayType.COLLECT -> {
            builder.append(
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_product_detail_delivery_fee_value_collect,
                    String.format("%,d", baseFee ?: 0)
                )
            )
        }
        ShoppingLiveProductDetailDeliveryFeePayType.PREPAID -> {
            builder.append(
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_product_detail_delivery_fee_value_prepaid,
                    String.format("%,d", baseFee ?: 0)
                )
            )
        }
        else -> {
            // do nothing
        }
    }
    return builder.toString()
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.hasSecondBaseQuantityAndFee(): Boolean {
    if (this == null) {
        return false
    }
    return secondBaseQuantity != null && secondExtraFee != null
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.hasThirdBaseQuantityAndFee(): Boolean {
    if (this == null) {
        return false
    }
    return thirdBaseQuantity != null && thirdExtraFee != null
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isDeliveryFeeConditionVisible(): Boolean {
    if (this == null) {
        return false
    }
    // The condition line is hidden for FREE, PAID and a null fee type; every other fee type shows
    // it.
    return deliveryFeeType?.let { it != ShoppingLiveProductDetailDeliveryFeeType.FREE && it != ShoppingLiveProductDetailDeliveryFeeType.PAID } ?: false
}

/**
 * When deliveryFeeType is set, this is always the opposite of isDeliveryFeeValueVisible. The
 * dropbox appears only for COLLECT_OR_PREPAID.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.isDeliveryFeeDropboxValueVisible(): Boolean {
    if (this == null || deliveryFeeType == null) {
        return false
    }
    return !isDeliveryFeeValueVisible()
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isDeliveryFeeValueVisible(): Boolean {
    if (this == null) {
        return false
    }
    return deliveryFeeType != null &&
        deliveryFeePayType != ShoppingLiveProductDetailDeliveryFeePayType.COLLECT_OR_PREPAID
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isDifferentialDeliveryFeeByAreaVisible(): Boolean {
    if (this == null) {
        return false
    }
    // A blank string counts as having no area text.
    return differentialFeeByArea.isNullOrBlank().not()
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isInstallationFeeVisible(): Boolean {
    if (this == null) {
        return false
    }
    // A null installationFee is treated as false.
    return installationFee == true
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isRegionalDeliveryAreaFeeVisible(): Boolean {
    if (this == null) {
        return false
    }
    // `&&` binds tighter than `||`. AREA_2 needs only area2ExtraFee, while AREA_3 needs both area
    // fees.
    return deliveryAreaType == ShoppingLiveProductDetailDeliveryAreaType.AREA_2 && area2ExtraFee != null ||
        deliveryAreaType == ShoppingLiveProductDetailDeliveryAreaType.AREA_3 && area2ExtraFee != null && area3ExtraFee != null
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.isRegionalDeliveryAreaVisible(): Boolean {
    if (this == null) {
        return false
    }
    return isRegionalDeliveryAreaFeeVisible() ||
        isDifferentialDeliveryFeeByAreaVisible()
}

/**
 * Null info or an empty or null method list counts as supported. Any DIRECT, VISIT_RECEIPT or
 * QUICK_SERVICE entry makes it unsupported.
 */
fun ShoppingLiveProductDetailDeliveryInfoResult?.isSupportDeliveryType(): Boolean {
    if (this == null) {
        return true
    }

    val deliveryMethodTypes = deliveryMethodTypes
    if (deliveryMethodTypes.isNullOrEmpty()) {
        return true
    }

    return deliveryMethodTypes.none {
        (it == ShoppingLiveProductDetailDeliveryMethodType.DIRECT) ||
            (it == ShoppingLiveProductDetailDeliveryMethodType.VISIT_RECEIPT) ||
            (it == ShoppingLiveProductDetailDeliveryMethodType.QUICK_SERVICE)
    }
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.getDeliveryFeeConditionDescText(): String {
    if (this == null) {
        return ""
    }

    return when (deliveryFeeType) {
        ShoppingLiveProductDetailDeliveryFeeType.CONDITIONAL_FREE -> ResourceUtils.getString(
            R.string.shopping_live_viewer_product_detail_delivery_fee_condition_free,
            String.format("%,d", freeConditionalAmount ?: 0)
        )
        // A null repeatQuantity makes the `?: return ""` leave the whole function with an empty
        // string, not just this argument.
        ShoppingLiveProductDetailDeliveryFeeType.UNIT_QUANTITY_PAID -> {
            ResourceUtils.getString(
                R.string.shopping_live_viewer_product_detail_delivery_fee_condition_repeat_quantity,
                String.format("%,d", repeatQuantity ?: return "")
            )
        }
        ShoppingLiveProductDetailDeliveryFeeType.RANGE_QUANTITY_PAID -> {
            // Quantity ranges are described only when the second tier is complete. Without a
            // complete third tier, only the second tier is shown.
            if (!hasSecondBaseQuantityAndFee()) {
                ""
            } else if (!hasThirdBaseQuantityAndFee()) {
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_product_detail_delivery_fee_condition_second_quantity,
                    String.format("%,d", secondBaseQuantity ?: return ""),
                    String.format("%,d", getSecondTotalFee() ?: return "")
                )
            } else {
                // With all three tiers set, the second range ends one below thirdBaseQuantity. For
                // example, secondBaseQuantity 3, thirdBaseQuantity 6, baseFee 3000, secondExtraFee
                // 1000 and thirdExtraFee 2000 give 3 to 5 at 4,000 and 6 or more at 5,000.
                ResourceUtils.getString(
                    R.string.shopping_live_viewer_product_detail_delivery_fee_condition_third_quantity,
                    String.format("%,d", secondBaseQuantity ?: return ""),
                    String.format("%,d", (thirdBaseQuantity?.minus(1)) ?: return ""),
                    String.format("%,d", getSecondTotalFee() ?: 0),
                    String.format("%,d", thirdBaseQuantity ?: 0),
                    String.format("%,d", getThirdTotalFee() ?: 0)
                )
            }
        }
        else -> {
            ""
        }
    }
}

fun ShoppingLiveProductDetailDeliveryInfoResult?.getTvRegionalDeliveryAreaFeeDescText(): String {
    if (this == null) {
        return ""
    }
    return when (deliveryAreaType) {
        ShoppingLiveProductDetailDeliveryAreaType.AREA_2 -> {
            ResourceUtils.getString(
                R.string.shopping_live_viewer_product_detail_regional_delivery_fee_area2,
                String.format("%,d", area2ExtraFee ?: 0)
            )
        }
        ShoppingLiveProductDetailDeliveryAreaType.AREA_3 -> {
            ResourceUtils.getString(
                R.string.shopping_live_viewer_product_detail_regional_delivery_fee_area3,
                String.format("%,d", area2ExtraFee ?: 0),
                String.format("%,d", area3ExtraFee ?: 0)
            )
        }
        else -> ""
    }
}
