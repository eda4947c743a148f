/*
 * Pairs a highlight result with selection and thumbnail flags, delegating its label image and
 * analytics event to that result.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult

data class ShoppingLiveViewerReplayHighlightDisplayInfo (
    val result: ShoppingLiveViewerReplayHighlightResult,
    val isSelected: Boolean = false,
    val isEncodedThumbnail: Boolean,
) {
    /**
     * Null when the result carries no image source type.
     */
    val labelImageResId: Int? get() = result.imageSourceType?.resId
    fun sendAceEvent() = result.sendAceEvent()
}
