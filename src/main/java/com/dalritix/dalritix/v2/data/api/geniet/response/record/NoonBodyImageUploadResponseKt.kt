/*
 * Flattens the single-image response into a UserNoonBodyImage with no null values.
 */
@file:JvmName("NoonBodyImageUploadResponseKt")

package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.data.model.geniet.record.UserNoonBodyImage

fun NoonBodyImageUploadResponse.toNoonBodyImageEntity(): UserNoonBodyImage {
    // A null code becomes 0.
    val code = code ?: 0
    // A null result turns both filename and uploadPath into empty strings.
    val filename = result?.filename ?: ""
    val uploadPath = result?.uploadPath ?: ""
    return UserNoonBodyImage(code, filename, uploadPath)
}
