/*
 * Implements the coin repository by delegating each member to one cache coin data source, holding
 * no state itself. Coin and buffer coin values use RxJava types, while the last phone collection
 * time uses suspend functions, so callers need a subscription for some calls and a coroutine for
 * others.
 */
package com.dalritix.wear_core.data.repository.coin

import com.dalritix.wear_core.data.source.coin.CacheCoinDataSource
import com.dalritix.wear_core.domain.repository.coin.CoinRepository

import io.reactivex.Flowable
import io.reactivex.Single

class CoinRepositoryImpl(
    private val coinDataSource: CacheCoinDataSource
) : CoinRepository {
    override fun readSingleCoin(): Single<Int> = coinDataSource.readSingleCoin()

    override fun readFlowableCoin(): Flowable<Int> = coinDataSource.readFlowableCoin()

    override fun updateCoin(count: Int): Single<Boolean> = coinDataSource.updateCoin(count)

    override fun updateBufferCoin(count: Int): Single<Int> = coinDataSource.updateBufferCoin(count)

    override fun readBufferCoin(): Single<Int> = coinDataSource.readBufferCoin()

    override fun readFlowableBufferCoin(): Flowable<Int> = coinDataSource.readFlowableBufferCoin()

    override suspend fun getLastPhoneCoinCollectedDateTime(): String? = coinDataSource.getLastPhoneCoinCollectedDateTime()

    override suspend fun setLastPhoneCoinCollectedDateTime(lastCollectedTime: String) = coinDataSource.setLastPhoneCoinCollectedDateTime(lastCollectedTime)

    /**
     * Has no backing field: every get and set goes straight to the data source, so each read
     * reflects the source's current value.
     */
    override var coinCollectPreventTime: Int
        get() = coinDataSource.getCoinCollectPreventTime()
        set(value) { coinDataSource.setCoinCollectPreventTime(value) }
}
