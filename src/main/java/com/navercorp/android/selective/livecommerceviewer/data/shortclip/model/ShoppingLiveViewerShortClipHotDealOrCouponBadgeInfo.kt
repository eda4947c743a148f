/*
 * Describes a badge for a hot deal or a coupon as a resolved color, a type label and an optional
 * end-time text. The secondary constructor takes a color resource id and a string resource id and
 * resolves them through ResourceUtils. It passes the raw end time through toFormattedEndAtString,
 * so callers can build the badge straight from resource ids and a raw date string.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.parseDate
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.tools.utils.isDifferentYear

data class ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo(
    @ColorInt val badgeColor: Int,
    val isHotDeal: Boolean,
    val typeString: String,
    val endAtString: String?
) {

    constructor(
        @ColorRes badgeColorRes: Int,
        isHotDeal: Boolean,
        @StringRes typeStringRes: Int,
        endAt: String?
    ): this (
        badgeColor = ResourceUtils.getColor(badgeColorRes),
        isHotDeal = isHotDeal,
        typeString = ResourceUtils.getStringOrEmpty(typeStringRes),
        endAtString = endAt.toFormattedEndAtString()
    )

    companion object {
        fun String?.toFormattedEndAtString(
            context: Context? = ShoppingLiveViewerSdkManager.getApplicationContext()
        ): String? {
            if (this.isNullOrBlank()) {
                return null
            }

            val endAtDate = this.parseDate()
            // When isDifferentYear is true for the parsed date, the different-year pattern is
            // used; otherwise the plain end-at pattern is used.
            val typeStringRes = when (endAtDate.isDifferentYear()) {
                true -> R.string.shopping_live_viewer_short_clip_hot_deal_or_coupon_end_at_different_year
                else -> R.string.shopping_live_viewer_short_clip_hot_deal_or_coupon_end_at
            }

            // The resource string serves as the date format pattern. With no context the result is
            // null, even for a valid date.
            return context?.getString(typeStringRes)?.let {
                ShoppingLiveViewerDateUtil.formatDate(endAtDate, pattern = it)
            }
        }
    }
}
