/*
 * Keeps the access token in an Rx DataStore. readAccessToken writes back an unchanged copy through
 * updateDataAsync, so a read also runs as a write transaction. updateAccessToken replaces only the
 * token field, and the flowable emits the token on each data change.
 */
package com.dalritix.wear_core.cache.repository

import androidx.datastore.rxjava2.RxDataStore

import com.dalritix.wear_core.Status.StatusCacheData
import com.dalritix.wear_core.data.source.token.CacheTokenDataSource

import io.reactivex.Flowable
import io.reactivex.Single

internal class TokenRepository(
    private val dataStore: RxDataStore<StatusCacheData>,
) : CacheTokenDataSource {

    override fun readAccessToken(): Single<String> = dataStore.updateDataAsync {
        Single.just(it.toBuilder().build())
    }.map { it.accessToken }

    override fun updateAccessToken(token: String): Single<String> = dataStore.updateDataAsync {
        Single.just(it.toBuilder().setAccessToken(token).build())
    }.map { it.accessToken }

    override fun readFlowableAccessToken(): Flowable<String> = dataStore.data().map {
        it.accessToken
    }

}
