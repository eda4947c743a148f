/*
 * Passes a new access token to the repository's update call and returns its Single unchanged,
 * without validating it here.
 */
package com.dalritix.wear_core.domain.usecase.token

import com.dalritix.wear_core.domain.repository.token.TokenRepository

import io.reactivex.Single

class UpdateAccessTokenUseCase(
    private val tokenRepository: TokenRepository
) : (String) -> Single<String> {

    override fun invoke(param: String): Single<String> {
        return tokenRepository.updateAccessToken(param)
    }
}
