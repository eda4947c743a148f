/*
 * Builds the display text for an option item, putting a localized same-day-dispatch label before
 * the name, colored by whether the item is enabled.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

import android.text.SpannableStringBuilder
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * 화면에 표현할 옵션 상품 옵션명
 */
internal fun ShoppingLiveProductDetailDisplayOptionItemInfo.getDisplayOptionName(): SpannableStringBuilder {
    // A null display name yields an empty builder, dropping the dispatch label even when
    // todayDispatch is true.
    if (displayOptionName == null) return SpannableStringBuilder()

    return if (todayDispatch == true) {
        // 당일발송
        val todayText =
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_product_today_dispatch)
        // The color span covers only the label, from 0 to its length, not the space or name; if
        // applyColorSpan returns null, the same text is rebuilt without color.
        SpannableStringBuilder("$todayText ")
            .append(displayOptionName)
            .applyColorSpan(
                if (isEnabled) {
                    R.color.shopping_live_viewer_secondary_lounge_01ac40
                } else {
                    R.color.shopping_live_viewer_grayscale_700
                },
                0,
                todayText.length
            ) ?: SpannableStringBuilder("$todayText ").append(displayOptionName)
    } else {
        SpannableStringBuilder(displayOptionName)
    }
}
