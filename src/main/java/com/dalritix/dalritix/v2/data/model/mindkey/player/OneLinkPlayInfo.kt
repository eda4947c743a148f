/*
 * Holds the same nullable playback target fields as DynamicLinkPlayInfo.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.player

data class OneLinkPlayInfo(
    val type: String?,
    val id: Int?,
    val index: Int?,
    val isOpen: Boolean?,
    val extraSoundsType: String?,
)
