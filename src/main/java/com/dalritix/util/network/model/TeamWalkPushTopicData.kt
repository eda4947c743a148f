/*
 * Response wrapper whose nullable result carries the push-topic lists.
 */
package com.dalritix.util.network.model

data class TeamWalkPushTopicData(
    val result: TeamWalkPushTopicResultData?,
)
