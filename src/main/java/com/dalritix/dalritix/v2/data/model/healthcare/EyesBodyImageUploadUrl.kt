/*
 * Three nullable strings, all defaulting to null: key, uploadUrl, objectUrl.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class EyesBodyImageUploadUrl(
    val key: String? = null,
    val uploadUrl: String? = null,
    val objectUrl: String? = null
)
