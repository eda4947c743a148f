/*
 * Holds the settings for a modal web view sheet and derives its layout flags from them. Almost
 * every flag reduces to a type check on headerType through the is…Header properties at the end.
 * Some of those checks are combined with whether halfViewRatio equals the full view ratio of 1.0.
 * The resource getters pass straight through to the header type, so changing a header type's
 * values changes the modal without any edit here.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType.DefaultHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType.FloatingHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType.NaviBarHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType.NoHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType.SolidHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType.StatusBarHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType

/**
 * startState is compared with the state of a web view type. The two ratios are fractions of the
 * view height, and a ratio of 1.0 is treated as full screen. headerColor is a color resource id,
 * not a color value.
 */
data class ShoppingLiveViewerModalDisplayInfo(
    val url: String,
    val headerType: ShoppingLiveViewerModalWebViewHeaderType,
    val startState: Int,
    val collapsedViewRatio: Float,
    val halfViewRatio: Float,
    val fixTitle: String,
    @ColorRes
    val headerColor: Int = R.color.white,
    val titleImageUrl: String,
    val isDraggable: Boolean = true,
) {
    /**
     * The result is truncated toward zero. With viewHeight 2000 and ratio 0.52 the product 1040.0
     * gives 1040, and with viewHeight 1001 the product 520.52 gives 520.
     */
    fun getCollapsedHeight(viewHeight: Int): Int {
        return (viewHeight * collapsedViewRatio).toInt()
    }

    /**
     * This comes from the header type, not from isDraggable, so the two values are independent.
     */
    val isDraggableOnlyWithHandler: Boolean
        get() = headerType.isDraggableOnlyHandler

    val isSetColorHeaderBackground: Boolean
        get() = isSolidHeader || isFloatingHeader

    val isSetColorCardBackground: Boolean
        get() = isStatusBarHeader

    /**
     * The handle is hidden only for no, floating or solid headers whose half ratio is exactly 1.0;
     * a solid header with ratio 0.98 keeps its handle.
     */
    val isHideScrollHandler: Boolean
        get() = (isNoHeader || isFloatingHeader || isSolidHeader) && isHalfViewRatioIsFullScreen

    val isFullViewType: Boolean
        get() = startState == ShoppingLiveViewerModalWebViewType.FullViewType.state

    /**
     * This uses exact float equality, so only 1.0f matches; values such as 0.98f or 0.9999f count
     * as not full screen.
     */
    val isHalfViewRatioIsFullScreen: Boolean
        get() = halfViewRatio == DEFAULT_FULL_VIEW_RATIO

    val isVisibleDivider: Boolean
        get() = !isFloatingHeader

    val isVisibleHeader: Boolean
        get() = isSolidHeader || isFloatingHeader || isNaviBarHeader || isDefaultBarHeader

    val isRoundHeader: Boolean
        get() = isNoHeader || isNaviBarHeader || isDefaultBarHeader

    val isVisibleScrollHandler: Boolean
        get() = isDefaultBarHeader || isFloatingHeader || isNaviBarHeader || isNoHeader

    val isVisibleBackward: Boolean
        get() = isSolidHeader || isFloatingHeader || isNaviBarHeader || isDefaultBarHeader

    val isVisibleForward: Boolean
        get() = isNaviBarHeader || isDefaultBarHeader

    val isVisibleModalBack: Boolean
        get() = isDefaultBarHeader

    val isVisibleRightIcon: Boolean
        get() = isDefaultBarHeader || isSolidHeader

    val isVisibleCloseIcon: Boolean
        get() = isFloatingHeader || isSolidHeader

    val closeImage: Int
        @DrawableRes
        get() = headerType.closeImage

    val closeImageMargin: Int
        @DimenRes
        get() = headerType.closeImageMargin

    val leftImage: Int
        @DrawableRes
        get() = headerType.leftImage

    val leftImageMargin: Int
        @DimenRes
        get() = headerType.leftImageMargin

    val rightImage: Int
        @DrawableRes
        get() = headerType.rightImage

    /**
     * Picks the full dialog style whenever isFullScreen holds, and the regular modal dialog style
     * otherwise.
     */
    val fullScreenStyleResource: Int
        @StyleRes
        get() = if (isFullScreen)
            R.style.ShoppingLiveViewerModalFullDialog
        else
            R.style.ShoppingLiveViewerModalDialog

    /**
     * && binds tighter than ||, so the half ratio check applies only to the no header case. Status
     * bar, solid and floating headers are full screen at any ratio.
     */
    val isFullScreen: Boolean
        get() = isStatusBarHeader
                || isSolidHeader
                || isFloatingHeader
                || isNoHeader && isHalfViewRatioIsFullScreen

    val isDefaultBarHeader: Boolean
        get() = headerType is DefaultHeaderType

    val isNaviBarHeader: Boolean
        get() = headerType is NaviBarHeaderType

    val isFloatingHeader: Boolean
        get() = headerType is FloatingHeaderType

    val isNoHeader: Boolean
        get() = headerType is NoHeaderType

    val isSolidHeader: Boolean
        get() = headerType is SolidHeaderType

    val isStatusBarHeader: Boolean
        get() = headerType is StatusBarHeaderType
}
