package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TeamWalkMainPresenter.unsubscribeMembership(membershipId: String) {
    // The same string is used for the database delete and for the view's unsubscribe, so both
    // always refer to one topic.
    val topicName = String.format("teamwalk_membership_subscribe_aos_%s_%s", membershipId, KotlinUtils.getCreateTimeKey())
    // The stored topic is removed off the main thread; the view is notified even when no database is available
    val isSuccess = withContext(Dispatchers.IO) {
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteMembershipTopic(topicName)
        true
    }
    if (isSuccess) {
        this.view?.unsubscribeMembershipTopic(topicName)
    }
}
