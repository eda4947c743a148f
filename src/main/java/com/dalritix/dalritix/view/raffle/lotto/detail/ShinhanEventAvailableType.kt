/*
 * Maps a status string to the enum that the view model switches on when it chooses which effect to
 * post.
 */
package com.dalritix.dalritix.view.raffle.lotto.detail

import kotlin.jvm.JvmStatic

enum class ShinhanEventAvailableType {
    AVAILABLE,
    ALREADY_PARTICIPATED,
    ALREADY_WINNER,
    ERROR;

    companion object {
        @JvmStatic
        fun stringToShinhanEventAvailableType(string: String): ShinhanEventAvailableType {
            // Matching is exact and case-sensitive, and any unlisted text falls through to ERROR
            // instead of throwing, so "Available" with a capital A yields ERROR.
            return when (string) {
                "available" -> {
                    AVAILABLE
                }
                "alreadyParticipated" -> {
                    ALREADY_PARTICIPATED
                }
                "alreadyWinner" -> {
                    ALREADY_WINNER
                }
                else -> {
                    ERROR
                }
            }
        }
    }

}
