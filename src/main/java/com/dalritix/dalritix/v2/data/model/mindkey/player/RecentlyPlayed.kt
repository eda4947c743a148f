/*
 * Records when one user last played one audio.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.player

import org.joda.time.DateTime

data class RecentlyPlayed(
    val userId: String,
    val audioId: Int,
    val lastPlayedAt: DateTime,
)
