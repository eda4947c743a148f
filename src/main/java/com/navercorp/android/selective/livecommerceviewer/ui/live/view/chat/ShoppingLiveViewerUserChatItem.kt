/*
 * Displays one viewer's chat comment in the live chat list and passes long presses to an optional
 * handler. The visible text comes from the result's makeChat, built from the view's context and
 * the given userId. The row id comes from the result's comment number, not from a clock.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveUserChatShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getDimensionSize
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextSizePx
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

data class ShoppingLiveViewerUserChatItem constructor(
    val result: ShoppingLiveViewerLiveChatResult,
    val userId: String,
    override val onLongClick: ((ShoppingLiveViewerItem<*>) -> Boolean)?,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveUserChatShoppingBinding>(
    R.layout.viewholder_shopping_live_user_chat_shopping,
    onLongClick = onLongClick,
), IShoppingLiveViewerChatItem {

    /**
     * Resolved once at construction. A missing comment number becomes 0, so every item whose
     * result has no comment number reports id 0.
     */
    private val commentNo = result.commentNo ?: 0L

    override fun createBinding(
        view: View,
        viewType: Int,
    ): ViewholderShoppingLiveUserChatShoppingBinding {
        return ViewholderShoppingLiveUserChatShoppingBinding.bind(view)
    }

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveUserChatShoppingBinding,
        position: Int,
    ) {
        binding.apply {
            tvMessage.apply {
                transformationMethod = WordBreakTransformationMethod
                // Rebuilt on every bind from the view's current context and the userId held by
                // this item.
                text = result.makeChat(context, userId)
                setTextSizePx(context.getDimensionSize(R.dimen.shopping_live_viewer_live_chat_text_size).toFloat())
            }
        }
    }

    /**
     * Stays the same across copy() as long as result is unchanged.
     */
    override val id: Long
        get() = commentNo
}
