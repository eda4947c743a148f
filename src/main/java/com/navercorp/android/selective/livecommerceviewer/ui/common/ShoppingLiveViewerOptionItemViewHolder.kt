/*
 * Fills one option row from the item at its position: the title always, the description only when
 * it is non-empty, a fixed row height chosen by whether a description exists, and the selection
 * through the icon and the row's selected state. Views are looked up once at construction and
 * reused on every bind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

internal class ShoppingLiveViewerOptionItemViewHolder(
    view: View
): ShoppingLiveViewerOptionViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.tv_option_title)
    private val descriptionView: TextView = view.findViewById(R.id.tv_option_description)
    val selectedIcon: ImageView = view.findViewById(R.id.iv_option_selected)

    override fun bind(
        holder: ShoppingLiveViewerOptionViewHolder,
        position: Int,
        items: List<ShoppingLiveViewerOptionItem>
    ) {
        // A position outside the list returns early, leaving whatever an earlier bind put in the
        // views.
        val item = items.getOrNull(position) ?: return

        // option title
        titleView.text = item.title

        val description = item.description
        val hasDescription = description.isNotEmpty()

        // option description
        descriptionView.text = description
        descriptionView.setVisibleOrGone(hasDescription)

        // Height goes on the passed holder's itemView: 72 through toPx with a description, else
        // 52, so an empty description gives the shorter row.
        holder.itemView.setHeight(
            when {
                hasDescription -> 72.toPx()
                else -> 52.toPx()
            }
        )

        // option selected icon
        selectedIcon.setVisibleOrGone(item.selected)
        selectedIcon.setImageResource(ShoppingLiveViewerSdkUiConfigsManager.optionSelectResId)

        // The selected state lets state-dependent backgrounds follow item.selected.
        itemView.isSelected = item.selected
    }
}
