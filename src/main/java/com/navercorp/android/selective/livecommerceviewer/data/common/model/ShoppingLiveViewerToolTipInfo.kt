/*
 * Holds immutable display settings for one tooltip; every field has a default, so callers pass
 * only what differs.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerToolTipInfo(
    val isClickHide: Boolean = true,
    val visible: Boolean = true,
    val autoHide: Boolean = false,
    val tooltipType: ShoppingLiveViewerToolTipType = ShoppingLiveViewerToolTipType.ALARM,
    val message: CharSequence? = null,
    val isSupportToggleHide: Boolean = true,
    val isLandscape: Boolean = false,
)
