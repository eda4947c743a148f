/*
 * Answers user-identity questions for the cash-homt module from stored preferences and the user
 * repository, reading fresh values on every access.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import com.dalritix.cashhomt.app.navigation.UserInfoProvider
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP

class DefaultUserInfoProvider : UserInfoProvider {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    override val owner: String get() = SSP.getString("USER_ID", "")

    override val accessToken: String get() = userRepository.accessToken

    override val bearerToken: String get() = userRepository.bearerToken

    /**
     * Zero or negative values, including an unset weight, become null; for example, 65 is returned
     * as "65".
     */
    override val weight: String? get() = SSP.getInt("WEIGHT", 0).let {
        if (it > 0) it.toString() else null
    }

    /**
     * An empty or missing nickname becomes null, so callers never see an empty string.
     */
    override val nickName: String? get() = SSP.getString("NICKNAME", "").let {
        if (it.isEmpty()) null else it
    }

    override val profileUrl: String? get() = SSP.getString("PROFILE_URL", null)

    override val appScheme: String get() = "cwapp://"
}
