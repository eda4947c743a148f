/*
 * Image upload request body holding an owner and an integer count.
 */
package com.dalritix.dalritix.v2.data.api.geniet.request.record

data class RequestUpLoadImageData(
    val count: Int,
    val owner: String,
)
