/*
 * A typed winning result with non-null fields. It implements Serializable so it can pass through
 * Java serialization.
 */
package com.dalritix.dalritix.v2.data.model.lotto.shinhan

import com.dalritix.dalritix.view.raffle.lotto.detail.ShinhanWinningInfoType
import java.io.Serializable

data class ShinhanWinningInfo(
    val status: ShinhanWinningInfoType,
    val redirectUrl: String,
    val price: Int,
    val stock: String,
    val iconUrl: String
): Serializable
