/*
 * Maps each real-time status kind, order member count or view count, to two Android drawable
 * resource IDs: a background shape and an icon. Code that draws the status can take both visuals
 * straight from the enum value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

import androidx.annotation.DrawableRes
import com.navercorp.android.selective.livecommerceviewer.R

/**
 * Type 타입
 *
 * @property bgResId type drawable bg
 * @property imageResId type image
 */
enum class ShoppingLiveRealTimeStatusType(@DrawableRes val bgResId: Int, @DrawableRes val imageResId: Int) {
    ORDER_MEMBER_COUNT(
        R.drawable.shape_rect_shopping_live_real_time_status_order,
        R.drawable.ic_shopping_live_viewer_real_time_order
    ),
    VIEW_COUNT(
        R.drawable.shape_rect_shopping_live_real_time_status_view_count,
        R.drawable.ic_shopping_live_viewer_real_time_view_count
    ),
}
