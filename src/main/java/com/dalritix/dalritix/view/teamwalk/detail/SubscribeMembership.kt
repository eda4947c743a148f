/*
 * Builds a membership topic from the membership id and a creation-time key, saves it off the main
 * thread, and asks the presenter's view to subscribe only if saving reports success.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.util.KotlinUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun subscribeMembership(membershipId: String, presenter: TeamWalkDetailPresenter) {
    var topic = String.format(
            "teamwalk_membership_subscribe_aos_%s_%s",
            membershipId,
            KotlinUtils.getCreateTimeKey())

    val subscribeMembership = withContext(Dispatchers.IO) { saveMembershipTopic(topic) }

    if (subscribeMembership) {
        // A null view skips the call without error.
        presenter.view?.subscribeMembershipTopic(topic)
    }
}
