/*
 * Copies the three upload reply fields one to one into the EyesBodyImageUploadUrl model and passes
 * nulls through unchanged.
 */
@file:JvmName("HealthCareEyesBodyUploadUrlResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.EyesBodyImageUploadUrl

fun HealthCareEyesBodyUploadUrlResponse.toEyesBodyUploadUrl(): EyesBodyImageUploadUrl {
    return EyesBodyImageUploadUrl(
        key = key,
        uploadUrl = uploadUrl,
        objectUrl = objectUrl
    )
}
