package com.dalritix.dalritix.v2.data.api.sample

/**
 * API 호출 샘플입니다
 *
 */

interface SampleAPI {
}
