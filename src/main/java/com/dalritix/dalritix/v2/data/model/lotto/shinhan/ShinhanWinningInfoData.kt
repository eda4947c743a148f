/*
 * Raw winning info with every field nullable, converted to the non-null winning model by its
 * extension.
 */
package com.dalritix.dalritix.v2.data.model.lotto.shinhan

data class ShinhanWinningInfoData(
    val status: String?,
    val redirectUrl: String?,
    val price: Int?,
    val stock: String?,
    val iconUrl: String?,
)
