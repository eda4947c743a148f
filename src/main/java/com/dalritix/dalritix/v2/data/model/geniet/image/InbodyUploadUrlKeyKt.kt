/*
 * Converts a response result into the non-null key model.
 */
package com.dalritix.dalritix.v2.data.model.geniet.image

import com.dalritix.dalritix.v2.data.api.geniet.response.InbodyUploadUrlKeyResponse

/**
 * A missing key or upload URL becomes an empty string.
 */
fun InbodyUploadUrlKeyResponse.Result.toInbodyUploadUrlKey() =
    InbodyUploadUrlKey(
        key = key.orEmpty(),
        uploadUrl = uploadUrl.orEmpty()
    )
