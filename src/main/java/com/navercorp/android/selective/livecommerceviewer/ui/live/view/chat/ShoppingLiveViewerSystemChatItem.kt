/*
 * Displays one system chat message in the live chat list, using the text color the layout already
 * has. createBinding wraps the inflated view and bind fills in the text. Unlike the notice item it
 * takes no color, and its id is the time in milliseconds when it was built.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveSystemChatShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextSizePx
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

data class ShoppingLiveViewerSystemChatItem(
    val message: String,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveSystemChatShoppingBinding>(
    R.layout.viewholder_shopping_live_system_chat_shopping
), IShoppingLiveViewerChatItem {

    /**
     * Set once per instance and not a constructor property, so two items with equal messages
     * compare equal yet may report different ids.
     */
    private val timestamp = System.currentTimeMillis()

    override fun createBinding(
        view: View,
        viewType: Int,
    ): ViewholderShoppingLiveSystemChatShoppingBinding {
        return ViewholderShoppingLiveSystemChatShoppingBinding.bind(view)
    }

    override val id: Long
        get() = timestamp

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveSystemChatShoppingBinding,
        position: Int,
    ) {
        binding.apply {
            tvMessage.apply {
                text = message
                transformationMethod = WordBreakTransformationMethod
                // This is the same chat text-size dimension the notice and user rows use, applied
                // in pixels.
                setTextSizePx(context.getDimensionSize(R.dimen.shopping_live_viewer_live_chat_text_size).toFloat())
            }
        }
    }

}
