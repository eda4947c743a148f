/*
 * Holds three nullable Int lists: channel, challenge and payback-remind topics.
 */
package com.dalritix.util.network.model

data class TeamWalkPushTopicResultData(
    val channelList: List<Int>?,
    val challengeList: List<Int>?,
    val paybackRemindList: List<Int>?,
    ) {

}
