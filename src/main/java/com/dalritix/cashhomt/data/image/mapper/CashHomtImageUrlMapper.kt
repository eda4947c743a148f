/*
 * Maps an image URL response to the domain model, turning a missing image or upload URL into an
 * empty string.
 */
package com.dalritix.cashhomt.data.image.mapper

import com.dalritix.cashhomt.core.network.model.image.CashHomtImageUrlResponse
import com.dalritix.cashhomt.domain.image.model.CashHomtImageUrl

internal fun CashHomtImageUrlResponse.toDomain(): CashHomtImageUrl {
    return CashHomtImageUrl(imageUrl?: "", uploadUrl?: "")
}
