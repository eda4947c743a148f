/*
 * Holds channel, challenge and challenge-reminder push topic names for team walk.
 */
package com.dalritix.dalritix.model.teamwalk.push

data class TeamWalkPushTopic(
    val channelTopics: List<String>,
    val challengeTopics: List<String>,
    val challengeReminderTopics: List<String>
)
