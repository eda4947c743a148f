/*
 * Copies count and owner from RequestUpLoadImageDataEntity into RequestUpLoadImageData, with no
 * checks or adjustment.
 */
@file:JvmName("RequestUpLoadImageArrayDataEntityKt")

package com.dalritix.dalritix.v2.data.model.geniet.record

import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadImageData

fun RequestUpLoadImageDataEntity.toRequestUpLoadData(): RequestUpLoadImageData =
    RequestUpLoadImageData(
        count = this.count,
        owner = this.owner
    )
