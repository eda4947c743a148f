/*
 * Chooses an id from the presenter's challenge info, formats it with the topic format and a time
 * key, then stores and subscribes to that topic; with no usable id it does nothing.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.util.KotlinUtils

/**
 * 현재 참여중인 챌린지의 토픽을 구독한다.<br>
 */
internal suspend fun TeamWalkDetailPresenter.subscribeCurrentChallengeTopic() {
    val createTimeKey = KotlinUtils.getCreateTimeKey()
    val format = getTopicFormat()
    val challengeInfo = challengeInfo
    var challengeId = -1

    if (challengeInfo != null) {
        // Challenge id wins over membership id: ids 12 and 5 give 12, while -1 and 5 give 5.
        when {
            challengeInfo.challengeId != -1 -> {
                challengeId = challengeInfo.challengeId
            }
            challengeInfo.membershipId != -1 -> {
                challengeId = challengeInfo.membershipId
            }
        }
    }

    if (challengeId != -1) {
        val challengeTopic = String.format(format, challengeId, createTimeKey)
        insertTopicIntoDatabase(challengeTopic)
        subscribeToTopic(challengeTopic)
    }
}
