/*
 * Holds a logged-in user's profile fields and session token as one flat, non-null value, filled
 * from the web login response.
 */
package com.dalritix.dalritix.v2.data.model.geniet.user

/**
 * Weight, height and dates stay strings, while counts and flags are Int.
 */
data class GenietWebLogin(
    val id: String,
    val nickname: String,
    val uid: String,
    val profileUrl: String,
    val origin: String,
    val code: String,
    val gender: String,
    val phone: String,
    val point: Int,
    val weight: String,
    val weightGoal: String,
    val height: String,
    val birth: Int,
    val blockedAt: String,
    val smsAuth: Int,
    val referral: Int,
    val os: String,
    val createdAt: String,
    val pushId: String,
    val kakao: String,
    val naver: String,
    val pushRecv: Int,
    val adId: String,
    val activeFactor: String,
    val snsCondition: Int,
    val token: String
)
