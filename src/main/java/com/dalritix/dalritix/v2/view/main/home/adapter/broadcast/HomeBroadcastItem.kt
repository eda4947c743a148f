/*
 * Models the entries of the broadcast section: an Empty placeholder whose fields are all empty
 * strings or zero, and Live entries mapped from the network LiveInfo by the extension below.
 * Live's equality covers every field, so a content check catches any change, while its hash uses
 * only id.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.broadcast

import com.dalritix.util.network.model.LiveBroadcastCurrently

sealed interface HomeBroadcastItem {
    val id: String
    val title: String
    val broadcastTime: String
    val jamImageUrl: String
    val type: String
    val shoppingLiveUrl: String
    val url: String
    val imageUrl: String
    val remainingCash: Long

    data object Empty : HomeBroadcastItem {
        override val id: String = ""
        override val title: String = ""
        override val broadcastTime: String = ""
        override val jamImageUrl: String = ""
        override val type: String = ""
        override val shoppingLiveUrl: String = ""
        override val url: String = ""
        override val imageUrl: String = ""
        override val remainingCash: Long = 0L
    }

    data class Live(
        override val id: String,
        override val title: String,
        override val broadcastTime: String,
        override val jamImageUrl: String,
        override val type: String,
        override val shoppingLiveUrl: String,
        override val url: String,
        override val imageUrl: String,
        override val remainingCash: Long
    ) : HomeBroadcastItem {
        /**
         * Equality compares every field; the hash uses only id, which stays consistent with it.
         * The diff's content check relies on this.
         */
        override fun equals(other: Any?): Boolean {
            return other is Live && id == other.id && title == other.title &&
                broadcastTime == other.broadcastTime && jamImageUrl == other.jamImageUrl &&
                type == other.type && shoppingLiveUrl == other.shoppingLiveUrl &&
                url == other.url && imageUrl == other.imageUrl &&
                remainingCash == other.remainingCash
        }

        override fun hashCode(): Int {
            // Objects that are equal always share an id, so hashing by id alone keeps the
            // equals/hashCode contract.
            return id.hashCode()
        }
    }
}

fun LiveBroadcastCurrently.LiveInfo.toHomeBroadcastItem(): HomeBroadcastItem.Live {
    // jamImageUrl, shoppingLiveUrl, url and imageUrl go through orEmpty, so a null from the
    // network becomes an empty string; the other fields are copied as they are.
    return HomeBroadcastItem.Live(
        id = this.id,
        title = title,
        broadcastTime = broadcastTime,
        jamImageUrl = this.jamImageUrl.orEmpty(),
        type = this.type,
        shoppingLiveUrl = shoppingLiveUrl.orEmpty(),
        url = url.orEmpty(),
        imageUrl = imageUrl.orEmpty(),
        remainingCash = this.remainingCash,
    )
}
