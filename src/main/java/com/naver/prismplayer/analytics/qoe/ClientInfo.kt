/*
 * Describes the client with Gson short key names. The id, user agent, package name and app version
 * default to the player configuration, read again each time an instance is created without them,
 * while viewer and P2P fields start empty.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.player.PrismPlayer

/**
 * 클라이언트 정보
 */
data class ClientInfo(
    @SerializedName("cid")
    @Expose
    var clientId: String = PrismPlayer.configuration.playerId,
    @SerializedName("ua")
    @Expose
    var userAgent: String? = PrismPlayer.configuration.userAgent,
    @SerializedName("ai")
    @Expose
    var appId: String? = PrismPlayer.configuration.packageName,
    @SerializedName("av")
    @Expose
    var appVersion: String? = PrismPlayer.configuration.appVersion,
    @SerializedName("vi")
    @Expose
    var viewerInfo: String? = null,
    @SerializedName("ppv")
    @Expose
    var p2pVersion: String? = null
) {
    fun print(simple: Boolean = false) = printObject("ClientInfo", simple) {
        // The client id is non-null, so it is always printed; the other fields appear only when
        // set.
        print("clientId: $clientId")
        userAgent?.let { print("userAgent: $it") }
        appId?.let { print("appId: $it") }
        appVersion?.let { print("appVersion: $it") }
        viewerInfo?.let { print("viewerInfo: $it") }
        p2pVersion?.let { print("p2pVersion: $it") }
    }
}
