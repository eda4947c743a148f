/*
 * Holds a vote count paired with a ticket price.
 */
package com.dalritix.dalritix.v2.data.model.fanmaum

data class BuyTicketInfo(
    val voteCount: Int,
    val ticketPrice: Int
)
