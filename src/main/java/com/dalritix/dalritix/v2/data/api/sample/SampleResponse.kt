package com.dalritix.dalritix.v2.data.api.sample

/**
 * Response 샘플입니다
 *
 */

data class SampleResponse (
    val resultCode: Int
)
