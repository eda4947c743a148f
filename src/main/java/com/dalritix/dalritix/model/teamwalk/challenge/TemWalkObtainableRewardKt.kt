/*
 * Maps the network reward payload to the model, treating a null result as not obtainable.
 */
@file:JvmName("TemWalkObtainableRewardKt")

package com.dalritix.dalritix.model.teamwalk.challenge

import com.dalritix.util.network.model.TeamWalkObtainableRewardData

fun TeamWalkObtainableRewardData.toObtainableReward(): TemWalkObtainableReward {
    return TemWalkObtainableReward(
        isObtainableReward = result ?: false
    )
}
