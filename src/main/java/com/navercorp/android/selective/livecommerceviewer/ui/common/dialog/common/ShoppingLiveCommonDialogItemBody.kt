/*
 * Fills the common body layout with a main message and an optional sub-message. It hides each text
 * line whose value is null. The item holds no other state, so it can be bound again to a freshly
 * inflated view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonBodyShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone

open class ShoppingLiveCommonDialogItemBody(
    private val message: String?,
    private val subMessage: String? = null,
) : IShoppingLiveCommonDialogItemBody {

    override fun layoutId(): Int =
        R.layout.layout_dialog_common_body_shopping_live_viewer

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        with(LayoutDialogCommonBodyShoppingLiveViewerBinding.bind(rootView)) {
            tvMessage.apply {
                // Only null hides the line. An empty string keeps it visible but blank.
                setVisibleOrGone(message != null)
                text = message
            }
            tvSubMessage.apply {
                // The sub-message defaults to null, so a body built with one argument shows only
                // the main line.
                setVisibleOrGone(subMessage != null)
                text = subMessage
            }
        }
    }
}
