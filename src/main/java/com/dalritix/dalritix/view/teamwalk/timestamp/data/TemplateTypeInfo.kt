/*
 * Pairs a TimeStampTemplateType with its display name, layout and thumbnail resources.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.data

import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateType

data class TemplateTypeInfo(
    val type: TimeStampTemplateType,
    val name: String,
    val layoutResId: Int,
    val thumbnailResId: Int
)
