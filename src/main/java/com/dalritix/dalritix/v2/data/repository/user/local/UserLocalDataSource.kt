/*
 * Declares the user state kept on the device: the access token and SMS-authentication flags,
 * profile name and photo URL, points, phone, Kakao and Facebook tokens and a Kakao id, step
 * counts, coupon dates, invite code, gender and birthday. Most values come in get and put (or set)
 * pairs, and some also have a remove. Name, photo URL, bearer token and current step count have
 * getters only.
 */
package com.dalritix.dalritix.v2.data.repository.user.local

interface UserLocalDataSource {

    fun putAccessToken(accessToken: String)

    fun putIsSMSAuth(isSMSAuth: Boolean)

    fun putIsNeedSMSAuth(isNeedSMSAuth: Boolean)

    fun getAccessToken(): String?

    fun getBearerToken(): String?

    fun getIsNeedSMSAuth(): Boolean

    fun getUserName(): String?

    fun getUserPhotoUrl(): String?

    fun getUserPoint(): Int

    fun putUserPoint(point: Int)

    fun getUserPhone(): String

    fun putUserPhone(userPhone: String)

    fun isSmsAuth(): Boolean

    fun getKakaoToken(): String

    fun putKakaoToken(token: String)

    fun removeKakaoToken()

    fun getFacebookToken(): String

    fun putFacebookToken(token: String)

    fun removeFacebookToken()

    fun getKakaoId(): String

    fun putKakaoId(kakaoId: String)

    fun removeKakaoId()

    fun getPreviousStepCount(): Int

    fun getCurrentStepCount() : Int

    fun updatePreviousStepCount(stepCount: Int)

    fun getCouponLabelEndDate(): String

    fun setCouponLabelEndDate(couponLabelEndDate: String)

    fun removeCouponLabelEndDate()

    fun getCouponAccessTime(): String

    fun setCouponAccessTime(couponAccessTime: String)

    fun removeCouponAccessTime()

    fun getInviteCode() : String

    fun setInviteCode(code: String)

    fun getGender() : String

    fun setGender(gender: String)

    fun getBirthday() : String

    fun setBirthday(birthday: String)

}
