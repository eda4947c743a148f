/*
 * Holds playback target fields, each nullable, so any may be absent.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.player

data class DynamicLinkPlayInfo(
    val type: String?,
    val id: Int?,
    val index: Int?,
    val isOpen: Boolean?,
    val extraSoundsType: String?,
)
