/*
 * Converts the array image response into a UserNoonBodyArrayImage, so each value handed to it is
 * non-null.
 */
@file:JvmName("NoonBodyArrayImageResponseKt")

package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.data.model.geniet.record.UserNoonBodyArrayImage

fun NoonBodyArrayImageResponse.toNoonBodyImageArrayEntity(): UserNoonBodyArrayImage {
    // A null code becomes 0.
    val code = code ?: 0
    // A null result yields empty lists for both filename and uploadPath.
    val filename = result?.filename ?: emptyList()
    val uploadPath = result?.uploadPath ?: emptyList()
    return UserNoonBodyArrayImage(code, filename, uploadPath)
}
