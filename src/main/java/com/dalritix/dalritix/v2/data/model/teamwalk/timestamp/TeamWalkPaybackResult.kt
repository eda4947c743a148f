/*
 * Parcelable holder for a payback image URL and status string, so it can be passed between Android
 * components.
 */
package com.dalritix.dalritix.v2.data.model.teamwalk.timestamp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamWalkPaybackResult(
    val imageUrl: String,
    val status: String
) : Parcelable
