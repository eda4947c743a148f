/*
 * Wraps a received point count, which may be null.
 */
package com.dalritix.cashhomt.domain.point.model

data class CashHomtPoint(
    val receivedPoint: Int?
)
