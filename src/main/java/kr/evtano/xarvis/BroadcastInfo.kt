/*
 * Serializable value holding one broadcast's identifier, URL and watch-time settings.
 */
package kr.evtano.xarvis

import java.io.Serializable

data class BroadcastInfo(
    val broadcastId: String,
    val watchSecond: Int,
    val minWatchedTimeForReward: Int,
    val url: String,
    val redirectBlockTime: Int
) : Serializable
