/*
 * Adapts chat items into a list whose rows all call one click callback, and can fade rows in one
 * after another as they attach. DIFF_CALLBACK matches items by chat id, and its content check
 * reuses that id test, so an edited message that keeps its id is not rebound; refresh forces a
 * full rebind. The fadeInEnabled setter and onViewAttachedToWindow share fadeDelay: enabling
 * resets it, and each fading attach uses it and then raises it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat

import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AnimUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.chat.ShoppingLiveViewerChatListViewHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerListAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

class ShoppingLiveViewerChatAdapter(
    private val onClick: () -> Unit,
) : ShoppingLiveViewerListAdapter(DIFF_CALLBACK) {

    var fadeInEnabled: Boolean = false
        set(value) {
            field = value
            // Turning fading on restarts the stagger at 50 ms; turning it off leaves fadeDelay as
            // it was, and attaches then skip the fade.
            if (value) fadeDelay = DEFAULT_FADE_IN_DELAY
        }
    private var fadeDelay = DEFAULT_FADE_IN_DELAY

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ShoppingLiveViewerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.binding.root.setOnClickDebounced {
            onClick.invoke()
        }
    }

    override fun onViewAttachedToWindow(holder: ShoppingLiveViewerViewHolder) {
        if (fadeInEnabled) {
            val position = holder.bindingAdapterPosition
            ShoppingLiveViewerChatListViewHelper.TAG.let {
                Logger.log(it, it + " > [fade in] position:$position > itemCount:$itemCount")
            }

            // each further attached item starts its fade-in a step later
            AnimUtils.fadeIn(holder.itemView, startDelay = fadeDelay)
            // Example: three rows attaching after fading is enabled start at 50, 100 and 150 ms;
            // the delay keeps growing until fadeInEnabled is set to true again.
            fadeDelay += 50L
        }
    }

    companion object {

        private const val DEFAULT_FADE_IN_DELAY = 50L

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
            override fun areContentsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>,
            ): Boolean {
                return areItemsTheSame(oldItem = oldItem, newItem = newItem)
            }

            override fun areItemsTheSame(
                oldItem: ShoppingLiveViewerItem<*>,
                newItem: ShoppingLiveViewerItem<*>,
            ): Boolean {
                val oldChatItem = oldItem as? IShoppingLiveViewerChatItem
                val newChatItem = newItem as? IShoppingLiveViewerChatItem
                // An item that is not an IShoppingLiveViewerChatItem becomes null here, so any two
                // such items count as the same item.
                return oldChatItem?.id == newChatItem?.id
            }
        }

    }

}
