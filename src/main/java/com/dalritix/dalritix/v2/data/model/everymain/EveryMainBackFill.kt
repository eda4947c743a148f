/*
 * Holds a backfill image and landing URL for one placement. Each predicate matches os AOS with one
 * fixed position and type pair.
 */
package com.dalritix.dalritix.v2.data.model.everymain

data class EveryMainBackFill(
    val os: String,
    val position: String,
    val type: String,
    val landingUrl: String,
    val imageUrl: String
) {
    /**
     * Top matches MC_CHATROOM, but the bottom check below matches CHATROOM without the MC_ prefix.
     * All comparisons are exact and case-sensitive.
     */
    fun isChatRoomTopBackFill() =
        os == "AOS" && position == "MC_CHATROOM" && type == "TOP"

    fun isChatRoomBottomBackFill() =
        os == "AOS" && position == "CHATROOM" && type == "BOTTOM"

    fun isHomeMiddleBackFill() =
        os == "AOS" && position == "MC_HOME" && type == "MIDDLE"

    fun isMyChallengeMiddleBackFill() =
        os == "AOS" && position == "MC_CHALLENGE" && type == "MIDDLE"
}
