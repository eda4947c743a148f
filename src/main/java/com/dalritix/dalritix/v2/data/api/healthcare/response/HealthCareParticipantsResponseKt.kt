/*
 * Turns a possibly null response into Participants, using 0 when the response itself is null.
 */
@file:JvmName("HealthCareParticipantsResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.Participants

fun HealthCareParticipantsResponse?.toParticipants() = Participants(this?.participants ?: 0)
