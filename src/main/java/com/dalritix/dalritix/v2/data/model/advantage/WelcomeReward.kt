/*
 * Carries a single point value for a welcome reward.
 */
package com.dalritix.dalritix.v2.data.model.advantage

data class WelcomeReward(
    val point: Int
)
