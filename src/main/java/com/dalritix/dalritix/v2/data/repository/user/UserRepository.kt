/*
 * Declares the user-state contract: access and bearer tokens, SMS-auth flags, profile fields,
 * social login tokens and ids, step counts, coupon dates, invite code, gender and birthday. Most
 * values are properties paired with put, set, update or remove methods. The two tokens also have
 * function forms with distinct JVM names, so they do not clash with the property getters.
 */
package com.dalritix.dalritix.v2.data.repository.user

interface UserRepository {
    val accessToken: String
    val bearerToken: String

    /** accessToken, for the callers that ask in function form (same JVM name as the getter otherwise). */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("accessTokenOf")
    fun getAccessToken(): String = accessToken

    /** bearerToken, for the callers that ask in function form. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bearerTokenOf")
    fun getBearerToken(): String = bearerToken
    fun getIsNeedSMSAuth(): Boolean
    fun putAccessToken(accessToken: String)
    fun putIsSMSAuth(isSMSAuth: Boolean)
    fun putIsNeedSMSAuth(isNeedSMSAuth: Boolean)
    /**
     * In UserRepositoryImpl this drops only the in-memory token, so the next accessToken read
     * reloads it from storage.
     */
    fun clearAccessTokenCache()
    /**
     * userName is non-null, while userPhotoUrl and userPhone may be null.
     */
    val userName: String
    val userPhotoUrl: String?
    val userPoint: Int
    fun putUserPoint(point: Int)
    val userPhone: String?
    fun putUserPhone(userPhone: String)
    fun isSmsAuth(): Boolean
    val kakaoToken: String
    fun putKakaoToken(token: String)
    fun removeKakaoToken()
    val facebookToken: String
    fun putFacebookToken(token: String)
    fun removeFacebookToken()

    val kakaoId: String

    fun putKakaoId(kakaoId: String)

    fun removeKakaoId()

    /**
     * updatePreviousStepCount writes previousStepCount; currentStepCount has no setter in this
     * contract.
     */
    val previousStepCount: Int

    val currentStepCount: Int

    fun updatePreviousStepCount(stepCount: Int)

    /* 쿠폰 */
    val couponLabelEndDate: String

    fun setCouponLabelEndDate(couponLabelEndDate: String)

    fun removeCouponLabelEndDate()

    val couponAccessTime: String

    fun setCouponAccessTime(couponAccessTime: String)

    fun removeCouponAccessTime()

    val inviteCode: String

    fun setInviteCode(code: String)

    val gender: String

    fun setGender(gender: String)

    val birthday: String

    fun setBirthday(birthday: String)

}
