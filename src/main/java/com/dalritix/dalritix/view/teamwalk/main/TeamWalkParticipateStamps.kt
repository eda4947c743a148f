/*
 * Copies the open stamp challenge's unfinished, unexpired, in-range stamps into the local team
 * walk database.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.model.teamwalk.challenge.toParticipateStampEntity
import org.joda.time.DateTime

internal suspend fun saveParticipateStamps(presenter: TeamWalkMainPresenter) =
    if (!presenter.isOpenChallenge || !presenter.isStampChallenge) false
    else run {
        presenter.challengeInfo?.stampList
            ?.asSequence()
            ?.filter { !it.isCompleted }
            ?.filter { DateTime.parse(it.endDate).isAfterNow }
            ?.filter { it.latitude in 31.43..44.35 }     // 범위 밖이면 가져오지 않기
            ?.filter { it.longitude in 122.37..132.0 }
            ?.map { it.toParticipateStampEntity() }
            ?.toList()
            ?.run {
                // An empty result skips the insert entirely.
                if (isNotEmpty()) {
                    TeamWalkDatabase.getInstance()?.teamWalkStampDao()
                        ?.insertParticipateStamps(this)
                }
            }

        true
    }
