/*
 * Holds a user's profile, device, contact and push details as plain values.
 */
package com.dalritix.dalritix.v2.data.model.geniet.user

/**
 * Every field is non-null; toGenietAccess stores 0 or an empty string wherever the response had no
 * value.
 */
data class GenietAccess (
    val deviceId: String,
    val weight: Int,
    val height: Int,
    val weightGoal: Int,
    val gender: String,
    val nickname: String,
    val type: String,
    val phone: String,
    val birth: String,
    val pushId: String,
    val adId: String,
    val activeFactor: String,
    val id: String,
    val deviceOs: String,
    val code: String
)
