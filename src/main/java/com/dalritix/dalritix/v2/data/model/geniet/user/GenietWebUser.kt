/*
 * Maps a user record from the web API response into a model whose fields are never null, so
 * callers never need to null-check them.
 */
package com.dalritix.dalritix.v2.data.model.geniet.user

import com.dalritix.dalritix.v2.data.api.geniet.response.GenietWebUserResponse

/**
 * Every field is non-null, so a value that was absent in the response looks the same here as a
 * real empty string or a real zero.
 */
data class GenietWebUser(
    val id: String,
    val nickname: String,
    val uid: String,
    val profileUrl: String,
    val origin: String,
    val code: String,
    val gender: String,
    val phone: String,
    val point: Int,
    val weight: Int,
    val weightGoal: Int,
    val height: Int,
    val timezone: String,
    val birth: String,
    val blockedAt: String,
    val lastAccessAt: String,
    val smsAuth: Int,
    val referral: Int,
    val os: String,
    val totalStep: Int,
    val createdAt: String,
    val pushId: String,
    val pushRecv: Int,
    val kakao: String,
    val naver: String,
    val apple: String,
    val adId: String,
)

/**
 * Each string field falls back through orEmpty and each integer through ?: 0. For example, a
 * result with a null weight and a null nickname becomes weight 0 and nickname "".
 */
fun GenietWebUserResponse.Result.toGenietWebUser() = GenietWebUser(
    id = id.orEmpty(),
    nickname = nickname.orEmpty(),
    uid = uid.orEmpty(),
    profileUrl = profileUrl.orEmpty(),
    origin = origin.orEmpty(),
    code = code.orEmpty(),
    gender = gender.orEmpty(),
    phone = phone.orEmpty(),
    point = point ?: 0,
    weight = weight ?: 0,
    weightGoal = weightGoal ?: 0,
    height = height ?: 0,
    timezone = timezone.orEmpty(),
    birth = birth.orEmpty(),
    blockedAt = blockedAt.orEmpty(),
    lastAccessAt = lastAccessAt.orEmpty(),
    smsAuth = smsAuth ?: 0,
    referral = referral ?: 0,
    os = os.orEmpty(),
    totalStep = totalStep ?: 0,
    createdAt = createdAt.orEmpty(),
    pushId = pushId.orEmpty(),
    pushRecv = pushRecv ?: 0,
    kakao = kakao.orEmpty(),
    naver = naver.orEmpty(),
    apple = apple.orEmpty(),
    adId = adId.orEmpty(),

    )
