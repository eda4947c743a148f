/*
 * Turns chat models into list items by wrapping each result in a ShoppingLiveViewerUserChatItem
 * that shares one userId and long-click callback. JvmName fixes the Java class name for these
 * functions.
 */
@file:JvmName("ShoppingLiveViewerLiveChatResultKt")

package com.navercorp.android.selective.livecommerceviewer.data.live.model.chat

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat.ShoppingLiveViewerUserChatItem

fun List<ShoppingLiveViewerLiveChatResult>?.convertToShoppingLiveViewerItems(
    userId: String,
    onLongClick: (ShoppingLiveViewerItem<*>) -> Boolean
): List<ShoppingLiveViewerUserChatItem> {
    // A null list yields an empty list; otherwise there is one item per result, in the same order.
    return this?.map {
        ShoppingLiveViewerUserChatItem(
            it,
            userId,
            onLongClick
        )
    } ?: emptyList()
}
