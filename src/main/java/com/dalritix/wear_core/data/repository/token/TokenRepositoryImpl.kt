/*
 * Implements the token repository by passing each access token call straight to one cache token
 * data source; updateAccessToken returns whatever String that source emits, not a success flag.
 */
package com.dalritix.wear_core.data.repository.token

import com.dalritix.wear_core.data.source.token.CacheTokenDataSource
import com.dalritix.wear_core.domain.repository.token.TokenRepository

import io.reactivex.Flowable
import io.reactivex.Single

class TokenRepositoryImpl(
    private val cacheTokenDataSource: CacheTokenDataSource
) : TokenRepository {
    override fun readAccessToken(): Single<String> = cacheTokenDataSource.readAccessToken()

    override fun updateAccessToken(token: String): Single<String> = cacheTokenDataSource.updateAccessToken(token)

    override fun readFlowableAccessToken(): Flowable<String> = cacheTokenDataSource.readFlowableAccessToken()
}
