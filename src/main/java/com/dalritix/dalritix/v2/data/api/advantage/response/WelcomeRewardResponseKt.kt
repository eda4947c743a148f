/*
 * Maps a WelcomeRewardResponse to the WelcomeReward model, turning a null point into 0 in the
 * model.
 */
@file:JvmName("WelcomeRewardResponseKt")

package com.dalritix.dalritix.v2.data.api.advantage.response

import com.dalritix.dalritix.v2.data.model.advantage.WelcomeReward

fun WelcomeRewardResponse.toWelcomeReward(): WelcomeReward = WelcomeReward(
    point = this.point ?: 0,
)
