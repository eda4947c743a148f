/*
 * Saves a membership topic to the team-walk database on the IO dispatcher without subscribing to
 * it.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveMembershipTopic(topic: String): Boolean {

    return withContext(Dispatchers.IO) {
        TeamWalkDatabase.getInstance()?.teamWalkStampDao()
            ?.insertMembershipTopic(TeamWalkMembershipTopicEntity(topic))
        // True even when no database instance exists and nothing is stored.
        true
    }
}
