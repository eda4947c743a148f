/*
 * Describes the header variants of a modal web view as a sealed hierarchy. Each subclass takes its
 * sheet height ratios, icon resources and drag flag from constructor defaults. The base class
 * works out title, background colour, profile URL and margins by matching on the subclass. Adding
 * a subclass means adding a branch to every exhaustive `when` here. In headerBackgroundColor,
 * though, a new type without a branch quietly falls to white. create() chooses between two
 * variants from an SDK config flag.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager

sealed class ShoppingLiveViewerModalWebViewHeaderType {

    /**
     * True restricts dragging to the handle; every subclass defaults it to false.
     */
    abstract val isDraggableOnlyHandler: Boolean
    /**
     * Both ratios default to 0.52 half and, by type, 0.98 or 1.0 expanded: StatusBar, Floating and
     * Solid reach 1.0, the rest 0.98.
     */
    abstract val halfViewRatio: Float
    abstract val expandedViewRatio: Float
    abstract val leftImage: Int
    abstract val rightImage: Int
    abstract val closeImage: Int

    /** The close and backward icons' margins: one dimen for every type. */
    val closeImageMargin: Int
        get() = R.dimen.shopping_live_viewer_modal_icon_margin

    val leftImageMargin: Int
        get() = R.dimen.shopping_live_viewer_modal_icon_margin

    /**
     * Only FloatingHeaderType and SolidHeaderType get TOP_MARGIN_SIZE (20); every other type gets
     * 0.
     */
    val topMargin: Int
        get() = when (this) {
            is DefaultHeaderType -> DEFAULT_VALUE
            is FloatingHeaderType -> TOP_MARGIN_SIZE
            is NaviBarHeaderType -> DEFAULT_VALUE
            is NoHeaderType -> DEFAULT_VALUE
            is SolidHeaderType -> TOP_MARGIN_SIZE
            is StatusBarHeaderType -> DEFAULT_VALUE
        }

    /**
     * Only the types that carry a title field return it. A NaviBarHeaderType built by create()
     * always has a null title.
     */
    val headerTitle: String?
        get() = when (this) {
            is StatusBarHeaderType -> null
            is NaviBarHeaderType -> this.title
            is FloatingHeaderType -> null
            is NoHeaderType -> null
            is SolidHeaderType -> this.title
            is DefaultHeaderType -> this.title
        }

    /**
     * Types with a headerColor return it, a resource id defaulting to R.color.white; Default,
     * NaviBar and NoHeader always get R.color.white.
     */
    val headerBackgroundColor: Int
        get() = when (this) {
            is StatusBarHeaderType -> this.headerColor
            is FloatingHeaderType -> this.headerColor
            is SolidHeaderType -> this.headerColor
            else -> R.color.white
        }

    /**
     * Only DefaultHeaderType can yield a non-null profile URL.
     */
    val headerProfileUrl: String?
        get() = when (this) {
            is FloatingHeaderType -> null
            is NoHeaderType -> null
            is SolidHeaderType -> null
            is StatusBarHeaderType -> null
            is DefaultHeaderType -> this.profileUrl
            is NaviBarHeaderType -> null
        }

    /**
     * FloatingHeaderType is the only type with a bottom margin (20), so it alone is inset on both
     * top and bottom.
     */
    val bottomMargin: Int
        get() = when (this) {
            is DefaultHeaderType -> DEFAULT_VALUE
            is FloatingHeaderType -> BOTTOM_MARGIN_SIZE
            is NaviBarHeaderType -> DEFAULT_VALUE
            is NoHeaderType -> DEFAULT_VALUE
            is SolidHeaderType -> DEFAULT_VALUE
            is StatusBarHeaderType -> DEFAULT_VALUE
        }

    /**
     * Uses the border-style close icon and expands to 0.98. Left and right image defaults read the
     * UI config manager's pair each time an instance is built, so a config change affects only
     * later instances.
     */
    class DefaultHeaderType(
        val title: String? = null,
        val profileUrl: String? = null,
        override val halfViewRatio: Float = 0.52F,
        override val expandedViewRatio: Float = 0.98F,
        override val leftImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.first,
        override val rightImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.second,
        override val closeImage: Int = R.drawable.ic_img_modal_closeblackborder,
        override val isDraggableOnlyHandler: Boolean = false
    ) : ShoppingLiveViewerModalWebViewHeaderType()

    /**
     * Shares 1.0 expansion and the plain black close icon with Floating and Solid, but has no
     * title and no margins.
     */
    class StatusBarHeaderType(
        val headerColor: Int = R.color.white,
        override val halfViewRatio: Float = 0.52F,
        override val expandedViewRatio: Float = 1.0F,
        override val leftImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.first,
        override val rightImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.second,
        override val closeImage: Int = R.drawable.img_modal_close_black,
        override val isDraggableOnlyHandler: Boolean = false
    ) : ShoppingLiveViewerModalWebViewHeaderType()

    class NaviBarHeaderType(
        val title: String? = null,
        override val halfViewRatio: Float = 0.52F,
        override val expandedViewRatio: Float = 0.98F,
        override val leftImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.first,
        override val rightImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.second,
        override val closeImage: Int = R.drawable.ic_img_modal_closeblackborder,
        override val isDraggableOnlyHandler: Boolean = false
    ) : ShoppingLiveViewerModalWebViewHeaderType()

    class FloatingHeaderType(
        val headerColor: Int = R.color.white,
        val isInterfaceStyleDark: Boolean = false,
        override val halfViewRatio: Float = 0.52F,
        override val expandedViewRatio: Float = 1.0F,
        override val leftImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.first,
        override val rightImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.second,
        override val closeImage: Int = R.drawable.img_modal_close_black,
        override val isDraggableOnlyHandler: Boolean = false
    ) : ShoppingLiveViewerModalWebViewHeaderType()

    class SolidHeaderType(
        val headerColor: Int = R.color.white,
        val title: String? = null,
        override val halfViewRatio: Float = 0.52F,
        override val expandedViewRatio: Float = 1.0F,
        override val leftImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.first,
        override val rightImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.second,
        override val closeImage: Int = R.drawable.img_modal_close_black,
        override val isDraggableOnlyHandler: Boolean = false
    ) : ShoppingLiveViewerModalWebViewHeaderType()

    /**
     * Has no title, colour or profile URL, so the base getters give null, white and 0 margins.
     */
    class NoHeaderType(
        override val halfViewRatio: Float = 0.52F,
        override val expandedViewRatio: Float = 0.98F,
        override val leftImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.first,
        override val rightImage: Int = ShoppingLiveViewerSdkUiConfigsManager.webModalNavigationIndicator.second,
        override val closeImage: Int = R.drawable.ic_img_modal_closeblackborder,
        override val isDraggableOnlyHandler: Boolean = false,
    ) : ShoppingLiveViewerModalWebViewHeaderType()

    companion object {
        private const val DEFAULT_VALUE = 0

        // Public, unlike DEFAULT_VALUE, so it can be read outside the companion.
        @Suppress("PrivatePropertyName", "WeakerAccess")
        const val TOP_MARGIN_SIZE = 20

        @Suppress("PrivatePropertyName", "WeakerAccess")
        const val BOTTOM_MARGIN_SIZE = 20

        // Returns DefaultHeaderType with both arguments when the config flag is true. Otherwise it
        // returns a bare NaviBarHeaderType and drops both arguments. For example, create("Shop",
        // url) with the flag false gives headerTitle null and headerProfileUrl null.
        fun create(title: String? = null, profileUrl: String? = null): ShoppingLiveViewerModalWebViewHeaderType =
            when (ShoppingLiveViewerSdkConfigsManager.isModalWebViewDefaultHeaderType()) {
                true -> DefaultHeaderType(
                    title = title,
                    profileUrl = profileUrl
                )
                else -> NaviBarHeaderType()
            }
    }
}
