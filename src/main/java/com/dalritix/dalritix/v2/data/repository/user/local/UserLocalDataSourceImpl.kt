/*
 * Keeps each user value under a fixed string key in SSP. Every getter reads one key with a
 * default. Every put or set writes one key through the editor from SSP.edit() and then calls
 * apply(), and every remove deletes one key. Nothing is cached in this class, so each call goes to
 * SSP directly. putAccessToken also copies the token into DalriTixApp.token.
 */
package com.dalritix.dalritix.v2.data.repository.user.local

import com.dalritix.preference.SSP

class UserLocalDataSourceImpl : UserLocalDataSource {

    companion object {
        /**
         * Sentinel default for NICKNAME, so getUserName can tell a missing key from a stored name;
         * a stored nickname equal to this text also reads back as null.
         */
        private const val NULL_REPLACE_USER_NAME = "NULL_REPLACE_USER_NAME"
    }

    override fun getAccessToken(): String? {
        return SSP.getString("TOKEN", null)
    }
    /**
     * Reads the same TOKEN key as getAccessToken and adds a prefix: stored "abc" gives "Bearer
     * abc", a missing key gives null, and a stored empty string gives "Bearer " with nothing after
     * it.
     */
    override fun getBearerToken(): String? {
        return SSP.getString("TOKEN", null)?.let {
            "Bearer $it"
        }
    }

    override fun getIsNeedSMSAuth(): Boolean {
        return SSP.getBoolean("IS_NEED_SMS_AUTH", false)
    }

    override fun putAccessToken(accessToken: String) {
        SSP.edit().also {
            it.putString("TOKEN", accessToken)
        }.apply()
        // Also mirrored into the app-wide field for code that reads DalriTixApp.token;
        // getAccessToken still reads from SSP, not from this field.
        com.dalritix.dalritix.DalriTixApp.token = accessToken
    }

    /**
     * IS_SMS_AUTH is a separate key from IS_NEED_SMS_AUTH; isSmsAuth reads this one and
     * getIsNeedSMSAuth the other, and both are false when unset.
     */
    override fun putIsSMSAuth(isSMSAuth: Boolean) {
        SSP.edit().also {
            it.putBoolean("IS_SMS_AUTH", isSMSAuth)
        }.apply()
    }

    override fun putIsNeedSMSAuth(isNeedSMSAuth: Boolean) {
        SSP.edit().also {
            it.putBoolean("IS_NEED_SMS_AUTH", isNeedSMSAuth)
        }.apply()
    }

    override fun getUserName(): String? {
        SSP.getString("NICKNAME", NULL_REPLACE_USER_NAME).let {
            return if (it == NULL_REPLACE_USER_NAME) null else it
        }
    }

    /**
     * PROFILE_URL, like NICKNAME, is only read here; no method in this class writes either key.
     */
    override fun getUserPhotoUrl(): String? {
        return SSP.getString("PROFILE_URL", null)
    }

    override fun getUserPoint(): Int {
        return SSP.getInt("POINT", 0)
    }

    override fun putUserPoint(point: Int) {
        SSP.edit().also {
            it.putInt("POINT", point)
        }.apply()
    }

    /**
     * Empty string when unset, so callers cannot tell a missing phone from an empty one; the same
     * holds for every String getter below that defaults to "".
     */
    override fun getUserPhone(): String {
        SSP.getString("USER_PHONE", "").let {
            return it
        }
    }

    override fun putUserPhone(userPhone: String) {
        SSP.edit().also {
            it.putString("USER_PHONE", userPhone)
        }.apply()
    }

    override fun isSmsAuth(): Boolean {
        return SSP.getBoolean("IS_SMS_AUTH", false)
    }

    override fun getKakaoToken(): String {
        SSP.getString("FRIEND_SNS_KAKAO_TOKEN", "").let {
            return it
        }
    }

    override fun putKakaoToken(token: String) {
        SSP.edit().also {
            it.putString("FRIEND_SNS_KAKAO_TOKEN", token)
        }.apply()
    }

    /**
     * After the key is deleted, getKakaoToken returns "" again.
     */
    override fun removeKakaoToken() {
        SSP.edit().also {
            it.remove("FRIEND_SNS_KAKAO_TOKEN")
        }.apply()
    }

    override fun getFacebookToken(): String {
        SSP.getString("FRIEND_SNS_FACEBOOK_TOKEN", "").let {
         return it
        }
    }

    override fun putFacebookToken(token: String) {
        SSP.edit().also {
            it.putString("FRIEND_SNS_FACEBOOK_TOKEN", token)
        }.apply()
    }

    override fun removeFacebookToken() {
        SSP.edit().also {
            it.remove("FRIEND_SNS_FACEBOOK_TOKEN")
        }.apply()
    }

    override fun getKakaoId(): String {
        SSP.getString("FRIEND_SNS_KAKAO_ID", "").let {
            return it
        }
    }

    override fun putKakaoId(kakaoId: String) {
        SSP.edit().also {
            it.putString("FRIEND_SNS_KAKAO_ID", kakaoId)
        }.apply()
    }

    override fun removeKakaoId() {
        SSP.edit().also {
            it.remove("FRIEND_SNS_KAKAO_ID")
        }.apply()
    }

    override fun getPreviousStepCount(): Int {
        return SSP.getInt("PREVIOUS_STEP_COUNT", 0)
    }

    /**
     * Reads the "steps" key, which no method in this class writes; updatePreviousStepCount stores
     * its value under PREVIOUS_STEP_COUNT instead.
     */
    override fun getCurrentStepCount(): Int {
        return SSP.getInt("steps", 0)
    }

    override fun updatePreviousStepCount(stepCount: Int) {
        SSP.edit().also {
            it.putInt("PREVIOUS_STEP_COUNT", stepCount)
        }.apply()
    }

    override fun getCouponLabelEndDate(): String {
        SSP.getString("CASHDEAL_FREE_COUPON_LABEL_END_DATE", "").let {
            return it
        }

    }

    override fun setCouponLabelEndDate(couponLabelEndDate: String) {
        SSP.edit().also {
            it.putString("CASHDEAL_FREE_COUPON_LABEL_END_DATE", couponLabelEndDate)
        }.apply()
    }

    /**
     * After removal, getCouponLabelEndDate falls back to "".
     */
    override fun removeCouponLabelEndDate() {
        SSP.edit().also {
            it.remove("CASHDEAL_FREE_COUPON_LABEL_END_DATE")
        }.apply()
    }

    override fun getCouponAccessTime(): String {
        SSP.getString("CASHDEAL_COUPON_ACCESS_TIME", "").let {
            return it
        }
    }

    override fun setCouponAccessTime(couponAccessTime: String) {
        SSP.edit().also {
            it.putString("CASHDEAL_COUPON_ACCESS_TIME", couponAccessTime)
        }.apply()
    }

    override fun removeCouponAccessTime() {
        SSP.edit().also {
            it.remove("CASHDEAL_COUPON_ACCESS_TIME")
        }.apply()
    }

    /**
     * The invite code is kept under the generic key CODE.
     */
    override fun getInviteCode(): String {
        SSP.getString("CODE", "").let {
            return it
        }
    }

    override fun setInviteCode(code: String) {
        SSP.edit().also {
            it.putString("CODE", code)
        }.apply()
    }

    override fun getGender(): String {
        SSP.getString("GENDER", "").let {
            return it
        }
    }

    override fun setGender(gender: String) {
        SSP.edit().also {
            it.putString("GENDER", gender)
        }.apply()
    }

    override fun getBirthday(): String {
        SSP.getString("BIRTHDAY", "").let {
            return it
        }
    }

    override fun setBirthday(birthday: String) {
        SSP.edit().also {
            it.putString("BIRTHDAY", birthday)
        }.apply()
    }


}
