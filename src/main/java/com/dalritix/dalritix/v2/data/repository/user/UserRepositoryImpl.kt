/*
 * Implements UserRepository over a local data source and adds two things: an in-memory
 * access-token cache and a process-wide instance. Every other member forwards straight to the
 * local source, so each access reads fresh values. For the token, the getter returns the cache
 * when it is non-empty; otherwise it reads storage, maps null to an empty string and caches the
 * result. putAccessToken writes storage first and then the cache, and clearAccessTokenCache drops
 * only the cache.
 */
package com.dalritix.dalritix.v2.data.repository.user

import com.dalritix.dalritix.v2.data.repository.user.local.UserLocalDataSource
import com.dalritix.dalritix.v2.data.repository.user.local.UserLocalDataSourceImpl

class UserRepositoryImpl : UserRepository {
    /**
     * Created when the repository is constructed, one per repository object.
     */
    private val userLocalDataSource: UserLocalDataSource = UserLocalDataSourceImpl()

    /**
     * Null and empty both count as not cached. If storage holds no token, "" is cached, but the
     * next read sees it as empty and reads storage again.
     */
    private var cachedAccessToken: String? = null

    override val accessToken: String
        get() {
            // Example: when the cache holds "abc", the token returns at once; when the cache holds
            // "" or null, the code falls through to storage.
            if (!cachedAccessToken.isNullOrEmpty()) {
                return cachedAccessToken!!
            }
            val token = userLocalDataSource.getAccessToken() ?: ""
            cachedAccessToken = token
            return token
        }

    /**
     * Example: a stored token abc gives "Bearer abc"; with no token the result is "Bearer " with a
     * trailing space.
     */
    override val bearerToken: String
        get() = "Bearer ${accessToken}"

    override fun getIsNeedSMSAuth(): Boolean = userLocalDataSource.getIsNeedSMSAuth()

    /**
     * Storage is written before the cache, so if the local write throws, the cache keeps the old
     * token.
     */
    override fun putAccessToken(accessToken: String) {
        userLocalDataSource.putAccessToken(accessToken)
        cachedAccessToken = accessToken
    }

    override fun putIsSMSAuth(isSMSAuth: Boolean) {
        userLocalDataSource.putIsSMSAuth(isSMSAuth)
    }

    override fun putIsNeedSMSAuth(isNeedSMSAuth: Boolean) {
        userLocalDataSource.putIsNeedSMSAuth(isNeedSMSAuth)
    }

    /**
     * Storage is not touched, so the next accessToken read picks up whatever the local source now
     * holds.
     */
    override fun clearAccessTokenCache() {
        cachedAccessToken = null
    }

    /**
     * A missing name becomes an empty string, unlike userPhotoUrl and userPhone, which pass null
     * through.
     */
    override val userName: String
        get() = userLocalDataSource.getUserName() ?: ""
    override val userPhotoUrl: String?
        get() = userLocalDataSource.getUserPhotoUrl()

    override val userPoint: Int
        get() = userLocalDataSource.getUserPoint()

    override fun putUserPoint(point: Int) {
        userLocalDataSource.putUserPoint(point)
    }

    override val userPhone: String?
        get() = userLocalDataSource.getUserPhone()

    override fun putUserPhone(userPhone: String) {
        userLocalDataSource.putUserPhone(userPhone)
    }

    override fun isSmsAuth(): Boolean = userLocalDataSource.isSmsAuth()

    override val kakaoToken: String
        get() = userLocalDataSource.getKakaoToken()

    override fun putKakaoToken(token: String) {
        userLocalDataSource.putKakaoToken(token)
    }

    override fun removeKakaoToken() {
        userLocalDataSource.removeKakaoToken()
    }

    override val facebookToken: String
        get() = userLocalDataSource.getFacebookToken()

    override fun putFacebookToken(token: String) {
        userLocalDataSource.putFacebookToken(token)
    }

    override fun removeFacebookToken() {
        userLocalDataSource.removeFacebookToken()
    }

    override val kakaoId: String
        get() = userLocalDataSource.getKakaoId()

    override fun putKakaoId(kakaoId: String) {
        userLocalDataSource.putKakaoId(kakaoId)
    }

    override fun removeKakaoId() {
        userLocalDataSource.removeKakaoId()
    }

    /**
     * Both step counts are read fresh from the local source on each access; only the previous
     * count can be written here.
     */
    override val previousStepCount: Int
        get() = userLocalDataSource.getPreviousStepCount()

    override val currentStepCount: Int
        get() = userLocalDataSource.getCurrentStepCount()

    override fun updatePreviousStepCount(stepCount: Int) {
        userLocalDataSource.updatePreviousStepCount(stepCount)
    }

    override val couponLabelEndDate: String
        get() = userLocalDataSource.getCouponLabelEndDate()

    override fun setCouponLabelEndDate(couponLabelEndDate: String) {
        userLocalDataSource.setCouponLabelEndDate(couponLabelEndDate)
    }

    override fun removeCouponLabelEndDate() {
        userLocalDataSource.removeCouponLabelEndDate()
    }

    override val couponAccessTime: String
        get() = userLocalDataSource.getCouponAccessTime()

    override fun setCouponAccessTime(couponAccessTime: String) {
        userLocalDataSource.setCouponAccessTime(couponAccessTime)
    }

    override fun removeCouponAccessTime() {
        userLocalDataSource.removeCouponAccessTime()
    }

    override val inviteCode: String
        get() = userLocalDataSource.getInviteCode()

    override fun setInviteCode(code: String) {
        userLocalDataSource.setInviteCode(code)
    }

    override val gender: String
        get() = userLocalDataSource.getGender()

    override fun setGender(gender: String) {
        userLocalDataSource.setGender(gender)
    }

    override val birthday: String
        get() = userLocalDataSource.getBirthday()

    override fun setBirthday(birthday: String) {
        userLocalDataSource.setBirthday(birthday)
    }

    companion object {
        @Volatile
        private var instance: UserRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): UserRepository {
            return instance ?: UserRepositoryImpl().also {
                instance = it
            }
        }
    }
}
