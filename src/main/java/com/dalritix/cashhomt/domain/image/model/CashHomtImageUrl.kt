/*
 * Pairs an image URL with an upload URL as plain strings.
 */
package com.dalritix.cashhomt.domain.image.model

data class CashHomtImageUrl(
    val imageUrl: String = "",
    val uploadUrl: String = "",
)
