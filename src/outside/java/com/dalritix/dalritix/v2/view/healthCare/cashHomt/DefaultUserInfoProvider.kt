package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import com.dalritix.cashhomt.app.navigation.UserInfoProvider
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP

class DefaultUserInfoProvider : UserInfoProvider {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    override fun getOwner(): String = SSP.getString("USER_ID", "")

    override fun getAccessToken(): String = userRepository.getAccessToken()

    override fun getBearerToken(): String = userRepository.getBearerToken()

    /**
     * A stored weight of zero or below, including the unset default, is reported as null.
     */
    override fun getWeight(): String? = SSP.getInt("WEIGHT", 0).let {
        if (it > 0) it.toString() else null
    }

    /**
     * An empty or missing nickname becomes null, so callers only see non-empty names.
     */
    override fun getNickName(): String? = SSP.getString("NICKNAME", "").let {
        if (it.isEmpty()) null else it
    }

    override fun getProfileUrl(): String? = SSP.getString("PROFILE_URL", null)

    override fun getAppScheme(): String = "cwapp://"
}
