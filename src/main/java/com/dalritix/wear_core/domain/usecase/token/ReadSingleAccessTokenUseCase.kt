/*
 * Reads the access token once and emits it only when it is non-empty.
 */
package com.dalritix.wear_core.domain.usecase.token

import com.dalritix.wear_core.domain.repository.token.TokenRepository

import io.reactivex.Single

class ReadSingleAccessTokenUseCase(
    private val tokenRepository: TokenRepository
) : () -> Single<String> {

    override fun invoke(): Single<String> {
        return tokenRepository.readAccessToken().map {
            // Throwing inside map turns a null or empty token into an error, so the Single fails
            // instead of emitting it.
            if (it.isNullOrEmpty()) {
                throw NullPointerException("Wear AccessToken is Null")
            }
            return@map it
        }
    }
}
