/*
 * The non-null form of the event-availability response, which its extension can turn into winning
 * info.
 */
package com.dalritix.dalritix.v2.data.model.lotto.shinhan

import com.dalritix.dalritix.view.raffle.lotto.detail.ShinhanEventAvailableType

class ShinhanEventAvaliable(
    val status: ShinhanEventAvailableType,
    val redirectUrl: String,
    val price: Int,
    val stock: String,
    val iconUrl: String
)
