/*
 * Serializable pair of a broadcast identifier and its watchSecond count.
 */
package kr.evtano.xarvis

import java.io.Serializable

data class WatchedBroadcastInfo(
    val broadcastId: String,
    val watchSecond: Int
) : Serializable
