/*
 * Function object that passes each clicked item to the view model's onClickCategory; invoke goes
 * through a private helper and adds no filtering or state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

internal class CategoryItemsClickHandler(private val receiver: ShoppingLiveViewerShortClipViewModel) :
    (ShoppingLiveViewerItem<*>) -> Unit {
    override fun invoke(p1: ShoppingLiveViewerItem<*>) {
        onClickCategory2(p1)
    }

    private fun onClickCategory2(it: ShoppingLiveViewerItem<*>) {
        receiver.onClickCategory(it)
    }
}
