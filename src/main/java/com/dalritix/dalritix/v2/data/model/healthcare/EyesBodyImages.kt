/*
 * Wraps a nullable attachment list, each entry with nullable key, name and url.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class EyesBodyImages(
    val attachments: List<ImageInfo>?
) {
    data class ImageInfo(
        val key: String?,
        val name: String?,
        val url: String?
    )
}
