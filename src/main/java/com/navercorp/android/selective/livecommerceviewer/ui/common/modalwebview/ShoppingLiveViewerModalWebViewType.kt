/*
 * Pairs each modal web view presentation with a BottomSheetBehavior state and says whether the
 * user may drag it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import com.google.android.material.bottomsheet.BottomSheetBehavior

enum class ShoppingLiveViewerModalWebViewType(val state: Int) {

    WrapContentViewType(
        BottomSheetBehavior.STATE_COLLAPSED),

    HalfViewType(
        BottomSheetBehavior.STATE_COLLAPSED),

    FixedHalfViewType(
        BottomSheetBehavior.STATE_COLLAPSED),

    ExpandedViewType(
        BottomSheetBehavior.STATE_HALF_EXPANDED),

    FullViewType(
        BottomSheetBehavior.STATE_EXPANDED),
    ;

    /**
     * Only FixedHalfViewType is not draggable. It shares STATE_COLLAPSED with two other types, so
     * the state alone cannot tell them apart.
     */
    val isDraggableType: Boolean
        get() = when (this) {
            FixedHalfViewType -> false
            else -> true
        }
}
