/*
 * Model for whether a team walk reward can be obtained.
 */
package com.dalritix.dalritix.model.teamwalk.challenge

data class TemWalkObtainableReward(
    val isObtainableReward: Boolean
)
