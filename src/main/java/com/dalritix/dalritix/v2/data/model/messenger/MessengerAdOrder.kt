package com.dalritix.dalritix.v2.data.model.messenger

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerAdOrderResponse

data class MessengerAdOrder(
    val adOrder: ArrayList<MediationBannerView.AdType>,
    val timeout: Int,
    val refreshSeconds: Int
) {
    companion object {
        val messengerChatTabDefaultAdOrder: MessengerAdOrder
            get() = MessengerAdOrder(arrayListOf(MediationBannerView.AdType.MOMENTO_NATIVE), 2000, 10)
    }
}

/**
 * Used when the server's order can't be had: Momento's native ad, timeout 2000, refresh 10.
 */
val messengerDefaultAdOrder: MessengerAdOrder
    get() = MessengerAdOrder(arrayListOf(MediationBannerView.AdType.MOMENTO_NATIVE), 2000, 10)

/**
 * The chat list's middle slots have no server order.
 */
val messengerChatListMiddleAdOrder: MessengerAdOrder
    get() = MessengerAdOrder(arrayListOf(MediationBannerView.AdType.MOMENTO_NATIVE), 2000, 10)

/**
 * Null fields become the defaults: timeout 2000, refresh 10 and an empty order.
 */
fun MessengerAdOrderResponse.Result.toMessengerAdOrder(): MessengerAdOrder =
    MessengerAdOrder(
        adOrder = if (order.isNullOrEmpty()) ArrayList() else MediationBannerView.stringToAdTypeArray(ArrayList(order)),
        timeout = timeout ?: 2000,
        refreshSeconds = refresh ?: 10
    )
