/*
 * Deletes a stored membership push topic off the main thread, then has the view unsubscribe from
 * that same topic name.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TeamWalkDetailPresenter.unsubscribeMembership(membershipId: String) {
    val currentTime = KotlinUtils.getCreateTimeKey()
    val topic = String.format("teamwalk_membership_subscribe_aos_%s_%s", membershipId, currentTime)

    // The block yields true unless the delete throws, so a missing database or DAO skips deletion
    // yet still reaches the view call.
    val isDbDeleted = withContext(Dispatchers.IO) {
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteMembershipTopic(topic)
        true
    }

    if (isDbDeleted) {
        view?.unsubscribeMembershipTopic(topic)
    }
}
