/*
 * Displays one notice chat message in the live chat list, tinted with a color chosen by the
 * caller. The list framework wraps the inflated layout with createBinding, then calls bind to fill
 * the message view, and uses id to identify the row.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat

import android.view.View
import androidx.annotation.ColorInt
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveNoticeChatBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextSizePx
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

data class ShoppingLiveViewerNoticeChatItem(
    val message: String,
    @ColorInt val colorInt: Int,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveNoticeChatBinding>(
    R.layout.viewholder_shopping_live_notice_chat
), IShoppingLiveViewerChatItem {

    /**
     * Captured when the instance is built and declared in the body, not the constructor, so it
     * takes no part in data class equals; copy() runs the constructor again and gets a fresh
     * timestamp.
     */
    private val timestamp = System.currentTimeMillis()

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveNoticeChatBinding,
        position: Int,
    ) {
        binding.apply {
            tvMessage.apply {
                text = message
                setTextColor(colorInt)
                transformationMethod = WordBreakTransformationMethod
                // The dimension resource is read as a pixel size and passed on as pixels, so the
                // chat text size is set again on every bind.
                setTextSizePx(context.getDimensionSize(R.dimen.shopping_live_viewer_live_chat_text_size).toFloat())
            }
        }
    }

    override fun createBinding(
        view: View,
        viewType: Int,
    ): ViewholderShoppingLiveNoticeChatBinding {
        return ViewholderShoppingLiveNoticeChatBinding.bind(view)
    }

    override val id: Long
        get() = timestamp

}
