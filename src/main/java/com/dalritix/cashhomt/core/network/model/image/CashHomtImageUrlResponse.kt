/*
 * Holds the two optional URLs returned by an image request; both default to null.
 */
package com.dalritix.cashhomt.core.network.model.image

data class CashHomtImageUrlResponse(
    val imageUrl: String? = null,
    val uploadUrl: String? = null
)
