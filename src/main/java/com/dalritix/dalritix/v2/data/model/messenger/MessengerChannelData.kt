package com.dalritix.dalritix.v2.data.model.messenger

/**
 * A channel link that the chat room's Flutter side asks the app to open.
 */
data class MessengerChannelData(
    val link: String
)
