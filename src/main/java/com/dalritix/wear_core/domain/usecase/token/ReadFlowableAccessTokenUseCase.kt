/*
 * Exposes the access token as a Flowable by handing the repository's stream straight through, with
 * no checks or mapping.
 */
package com.dalritix.wear_core.domain.usecase.token

import com.dalritix.wear_core.domain.repository.token.TokenRepository

import io.reactivex.Flowable

class ReadFlowableAccessTokenUseCase(
    private val tokenRepository: TokenRepository
) : () -> Flowable<String> {

    override fun invoke(): Flowable<String> {
        return tokenRepository.readFlowableAccessToken()
    }
}
