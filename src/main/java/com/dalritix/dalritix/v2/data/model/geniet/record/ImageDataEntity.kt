/*
 * One image URL with its timestamp, listed in RequestUpLoadSetEyesBodyEntity.contents.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class ImageDataEntity(
    val imgUrl: String,
    val timeStamp: String
)
