/*
 * Reuses the common body layout to show an optional message above minute and second fields. The
 * fields are prefilled from a millisecond value, and then the time-entry row is revealed. The
 * message follows the same null-hides rule as the plain body item. Only this item turns on the
 * time row.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonBodyShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisRemainderSeconds
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToMinutes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show

open class ShoppingLiveCommonDialogItemBodyTimeSet(
    private val message: String?,
    private val currentMilli: Long,
) : IShoppingLiveCommonDialogItemBody {

    override fun layoutId(): Int =
        R.layout.layout_dialog_common_body_shopping_live_viewer

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        with(LayoutDialogCommonBodyShoppingLiveViewerBinding.bind(rootView)) {
            tvMessage.apply {
                setVisibleOrGone(message != null)
                text = message
            }
            // Both fields receive plain decimal text computed once at bind time. Later edits do
            // not change currentMilli.
            etMinute.setText(currentMilli.millisToMinutes().toString())
            etSecond.setText(currentMilli.millisRemainderSeconds().toString())
            // Only this item shows the time row. The plain body item never touches its visibility.
            llTimeset.show()
        }
    }
}
