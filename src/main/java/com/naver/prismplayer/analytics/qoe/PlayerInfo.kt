/*
 * Player details serialized by Gson under short JSON keys, each field marked @Expose so Gson
 * instances that only write exposed fields include them, plus a print helper that logs them.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.player.PrismPlayer

/**
 * The defaults for playerVersion and playerId are read from the player's version constant and
 * global configuration each time an instance is built without them.
 */
data class PlayerInfo(
    @Expose
    @SerializedName("ap")
    var autoPlay: Boolean,
    @Expose
    @SerializedName("ev")
    var engineVersion: String? = null,
    @Expose
    @SerializedName("pt")
    var playerType: String = "neon_and",
    @Expose
    @SerializedName("pv")
    var playerVersion: String = PrismPlayer.VERSION_NAME,
    @Expose
    @SerializedName("pid")
    var playerId: String? = PrismPlayer.configuration.playerId
) {
    fun print(simple: Boolean = false) {
        printObject("PlayerInfo", simple) {
            print("autoPlay: $autoPlay")
            // engineVersion is left out when null, while a null playerId still prints as null.
            engineVersion?.let { print("engineVersion: $it") }
            print("playerType: $playerType")
            print("playerVersion: $playerVersion")
            print("playerId: $playerId")
        }
    }
}
