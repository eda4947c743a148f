/*
 * Holds a key string alongside an upload URL string.
 */
package com.dalritix.dalritix.v2.data.model.geniet.image

data class InbodyUploadUrlKey(
    val key: String,
    val uploadUrl: String
)
