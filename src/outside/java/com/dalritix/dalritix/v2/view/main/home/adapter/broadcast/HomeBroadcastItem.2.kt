package com.dalritix.dalritix.v2.view.main.home.adapter.broadcast

import com.dalritix.util.network.model.LiveBroadcastCurrently

/**
 * Null URL fields become empty strings.
 */
fun LiveBroadcastCurrently.LiveInfo.toHomeBroadcastItem(): HomeBroadcastItem.Live {
    return HomeBroadcastItem.Live(
        id = this.id,
        title = title,
        broadcastTime = broadcastTime,
        jamImageUrl = this.jamImageUrl.orEmpty(),
        type = this.type,
        shoppingLiveUrl = shoppingLiveUrl.orEmpty(),
        webViewUrl = url.orEmpty(),
        imageUrl = imageUrl.orEmpty(),
        remainingCash = this.remainingCash,
    )
}
