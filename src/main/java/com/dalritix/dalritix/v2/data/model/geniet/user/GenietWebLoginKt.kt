/*
 * Maps the web login response onto GenietWebLogin by flattening the nested result.user fields and
 * result.token into one object and putting a default in place of anything missing.
 */
@file:JvmName("GenietWebLoginKt")

package com.dalritix.dalritix.v2.data.model.geniet.user

import com.dalritix.dalritix.v2.data.api.geniet.response.GenietWebLoginResponse

/**
 * A null anywhere along the chain (result, user or the field) gives "" for strings and 0 for Ints,
 * so an absent value reads the same as an empty one; snsCondition comes from the response itself,
 * not from result.
 */
fun GenietWebLoginResponse.toGenietLogin() = GenietWebLogin(
    id = result?.user?.id ?: "",
    nickname = result?.user?.nickname ?: "",
    uid = result?.user?.uid ?: "",
    profileUrl = result?.user?.profileUrl ?: "",
    origin = result?.user?.origin ?: "",
    code = result?.user?.code ?: "",
    gender = result?.user?.gender ?: "",
    phone = result?.user?.phone ?: "",
    point = result?.user?.point ?: 0,
    weight = result?.user?.weight ?: "",
    weightGoal = result?.user?.weightGoal ?: "",
    height = result?.user?.height ?: "",
    birth = result?.user?.birth ?: 0,
    blockedAt = result?.user?.blockedAt ?: "",
    smsAuth = result?.user?.smsAuth ?: 0,
    referral = result?.user?.referral ?: 0,
    os = result?.user?.os ?: "",
    createdAt = result?.user?.createdAt ?: "",
    pushId = result?.user?.pushId ?: "",
    kakao = result?.user?.kakao ?: "",
    naver = result?.user?.naver ?: "",
    pushRecv = result?.user?.pushRecv ?: 0,
    adId = result?.user?.adId ?: "",
    activeFactor = result?.user?.activeFactor ?: "",
    snsCondition = snsCondition ?: 0,
    token = result?.token ?: ""
)
