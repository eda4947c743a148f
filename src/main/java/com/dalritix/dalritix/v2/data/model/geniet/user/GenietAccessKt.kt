/*
 * Converts a nullable access response result into the non-null GenietAccess model, one field at a
 * time.
 */
@file:JvmName("GenietAccessKt")

package com.dalritix.dalritix.v2.data.model.geniet.user

import com.dalritix.dalritix.v2.data.api.geniet.response.GenietAccessResponse

/**
 * A null field becomes an empty string, or 0 for weight, height and weightGoal, so an absent value
 * looks the same as a real zero or empty one.
 */
fun GenietAccessResponse.Result.toGenietAccess(): GenietAccess {
    return GenietAccess(
        deviceId = this.deviceId ?: "",
        weight = this.weight ?: 0,
        height = this.height ?: 0,
        weightGoal = this.weightGoal ?: 0,
        gender = this.gender ?: "",
        nickname = this.nickname ?: "",
        type = this.type ?: "",
        phone = this.phone ?: "",
        birth = this.birth ?: "",
        pushId = this.pushId ?: "",
        adId = this.adId ?: "",
        activeFactor = this.activeFactor ?: "",
        id = this.id ?: "",
        deviceOs = this.deviceOs ?: "",
        code = this.code ?: ""
    )
}
