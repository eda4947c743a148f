/*
 * Upload request input: an image count and owner, mapped by toRequestUpLoadData.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class RequestUpLoadImageDataEntity(
    val count: Int,
    val owner: String
)
