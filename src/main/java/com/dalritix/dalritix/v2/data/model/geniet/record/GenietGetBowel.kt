/*
 * Converts a bowel-record API response into a model whose fields are never null.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.response.record.GenietGetBowelResponse

data class GenietGetBowel(
    val code: Int,
    val pee: Int
)

/**
 * A null code, result or pee becomes 0.
 */
fun GenietGetBowelResponse.toGenietGetBowel():GenietGetBowel =
    GenietGetBowel(
        code ?: 0,
        result?.pee ?: 0
    )
