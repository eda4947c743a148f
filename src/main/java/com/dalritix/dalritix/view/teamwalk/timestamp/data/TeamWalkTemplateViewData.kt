/*
 * Holds what a team walk timestamp template shows. Location may be null, and the two address
 * fields fall back to fixed defaults.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.data

import android.location.Location

import java.util.Date

data class TeamWalkTemplateViewData(
    val challengeId: Int,
    val challengeTitle: String,
    val customText: String,
    val logoUrl: String,
    val currentTime: Date,
    val templates: List<String>,
    val userNickname: String,
    val steps: Int,
    val location: Location?,
    val address: String = "oo시",
    val subAddress: String = "oo구"
)
