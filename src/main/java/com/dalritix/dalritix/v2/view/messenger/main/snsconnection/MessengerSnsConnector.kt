/*
 * Delegates both the Kakao and Facebook connector interfaces to implementations that share one
 * UserRepository, and adds an SMS-verification check. checkSmsAuth trusts a cached true flag and
 * otherwise asks the server, caching the answer. getSnsConnectionState reports each network's
 * connected flag keyed by its tag.
 */
package com.dalritix.dalritix.v2.view.messenger.main.snsconnection

import com.dalritix.dalritix.v2.data.api.user.UserRepo
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerConnectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessengerSnsConnector(private val userRepository: UserRepository = UserRepositoryImpl.getInstance()) :
    KakaoConnector by KakaoConnectorImpl(userRepository),
    FacebookConnector by FacebookConnectorImpl(userRepository) {

    private val accessToken get() = userRepository.accessToken

    private var isSmsAuth: Boolean
        get() = userRepository.isSmsAuth()
        set(value) {
            userRepository.putIsSMSAuth(value)
        }

    suspend fun checkSmsAuth(): Boolean {
        // A cached true returns at once with no network call; only false triggers the server
        // lookup.
        if (isSmsAuth) return isSmsAuth

        val user = withContext(Dispatchers.IO) {
            UserRepo.getUserAPI(accessToken)
        }

        // A null user or result leaves the stored flag unchanged. SMS auth counts only when the
        // server marks it verified and a phone number is present.
        user?.result?.also { result ->
            isSmsAuth = result.isSmsAuth && !result.phone.isNullOrEmpty()
        }

        return isSmsAuth
    }

    fun getSnsConnectionState() = hashMapOf(
        MessengerConnectionType.SNS.Kakao.tag to isKakaoConnected(),
        MessengerConnectionType.SNS.Facebook.tag to isFacebookConnected()
    )
}
