/*
 * Binding adapter that sets a TextView's text from the map-refresh button label resource held by
 * the bound around-walk interaction mode. A null mode leaves the text unchanged.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.aroundwalk

import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkInteractionMode

@BindingAdapter("app:setTextByAroundWalkInteractionMode")
fun TextView.setTextByAroundWalkInteractionMode(
    interactionMode: AroundWalkInteractionMode?,
) {
    if (interactionMode == null) return
    // Both modes read the same mapRefreshButtonTextId property.
    when (interactionMode) {
        is AroundWalkInteractionMode.AroundWalk -> {
            this.text = this.context.getString(interactionMode.mapRefreshButtonTextId)
        }

        is AroundWalkInteractionMode.Search -> {
            this.text = this.context.getString(interactionMode.mapRefreshButtonTextId)
        }
    }
}
