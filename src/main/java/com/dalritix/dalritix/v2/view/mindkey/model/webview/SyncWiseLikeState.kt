/*
 * Parcelable record of a liked state for one item, identified by type and id.
 */
package com.dalritix.dalritix.v2.view.mindkey.model.webview

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SyncWiseLikeState(
    val type: String,
    val id: Int,
    val like: Boolean
) : Parcelable
