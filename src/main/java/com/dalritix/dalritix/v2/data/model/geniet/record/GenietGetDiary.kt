/*
 * Converts a diary API response into a non-null model of code, contents and emotion.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetDiaryResponse

data class GenietGetDiary(
    val code: Int,
    val contents: String,
    val emotion: String
)

/**
 * A null code becomes 0, and a null result or text field becomes an empty string.
 */
fun GenietGetDiaryResponse.toGenietGetDiary(): GenietGetDiary =
    GenietGetDiary(
        code ?: 0,
        result?.contents ?: "",
        result?.emotion ?: ""
    )
