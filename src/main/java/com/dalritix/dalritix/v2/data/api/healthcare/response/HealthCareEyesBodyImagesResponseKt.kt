/*
 * Turns the images reply into the EyesBodyImages model. The outer function maps each attachment
 * through the inner one, which copies key, name and url field by field. A null list stays null.
 */
@file:JvmName("HealthCareEyesBodyImagesResponseKt")

package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.data.model.healthcare.EyesBodyImages

fun HealthCareEyesBodyImagesResponse.toEyesBodyImages(): EyesBodyImages {
    return EyesBodyImages(
        attachments = attachments?.map { it.toEyesBodyImage() }
    )
}

fun HealthCareEyesBodyImagesResponse.ImageInfo.toEyesBodyImage(): EyesBodyImages.ImageInfo {
    return EyesBodyImages.ImageInfo(
        key = key,
        name = name,
        url = url
    )
}
