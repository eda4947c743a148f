/*
 * Maps a winning-info status string to an enum value. It accepts the three strings the
 * availability type accepts, plus "notAvailable" and "end".
 */
package com.dalritix.dalritix.view.raffle.lotto.detail

import kotlin.jvm.JvmStatic

enum class ShinhanWinningInfoType {
    AVAILABLE,
    NOT_AVAILABLE,
    ALREADY_PARTICIPATED,
    ALREADY_WINNER,
    END,
    ERROR;

    companion object {
        @JvmStatic
        fun stringToShinhanWinningInfoType(string: String): ShinhanWinningInfoType {
            // Matching is exact and case-sensitive, so an unlisted string such as "ended" or "End"
            // yields ERROR rather than throwing.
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
                "notAvailable" -> {
                    NOT_AVAILABLE
                }
                "end" -> {
                    END
                }
                else -> {
                    ERROR
                }
            }
        }
    }

}
