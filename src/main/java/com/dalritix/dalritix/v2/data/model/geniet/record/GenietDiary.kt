/*
 * Holds a diary entry whose contents alone may be null.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietDiary(
    val contents: String?,
    val date: String,
    val emotion: String
)
