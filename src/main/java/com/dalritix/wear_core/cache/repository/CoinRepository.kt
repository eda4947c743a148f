/*
 * Stores the coin state in three places. A protobuf RxDataStore holds the coin count and a buffer
 * count. A coroutine DataStore holds the last time phone coins were collected, as a string.
 * SharedPreferences holds an Int prevent time. RxDataStore reads either stream through data() or
 * give one value through an identity update. The suspend functions read a snapshot or rewrite one
 * field.
 */
package com.dalritix.wear_core.cache.repository

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.rxjava2.RxDataStore
import com.dalritix.wear_core.PhoneCoinCollectStateOuterClass
import com.dalritix.wear_core.Stepcoin
import com.dalritix.wear_core.data.source.coin.CacheCoinDataSource
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.first

class CoinRepository(
    private val stepCoinDataStore: RxDataStore<Stepcoin.StepCoinCacheData>,
    private val phoneCoinCollectDataStore: DataStore<PhoneCoinCollectStateOuterClass.PhoneCoinCollectState>,
    private val sharedPreference: SharedPreferences
) : CacheCoinDataSource {
    companion object {
        private const val COIN_PREVENT_TIME_KEY = "COIN_PREVENT_TIME_KEY"
    }

    override fun readSingleCoin(): Single<Int> {
        return stepCoinDataStore.updateDataAsync {
            Single.just(it.toBuilder().build())
        }.map { data ->
            data.coinCount
        }
    }

    override fun readFlowableCoin(): Flowable<Int> {
        return stepCoinDataStore.data().map { data ->
            data.coinCount
        }
    }

    /**
     * Any successful write maps to true, and a failed write reaches the subscriber as an error,
     * not as false.
     */
    override fun updateCoin(count: Int): Single<Boolean> {
        return stepCoinDataStore.updateDataAsync { dataStore ->
            Single.just(dataStore.toBuilder().setCoinCount(count).build())
        }.map { true }
    }

    override fun readBufferCoin(): Single<Int> {
        return stepCoinDataStore.updateDataAsync {
            Single.just(it.toBuilder().build())
        }.map { it.coinBufferCount }
    }

    /**
     * Emits the buffer count as saved, which lets the caller check the stored value.
     */
    override fun updateBufferCoin(count: Int): Single<Int> {
        return stepCoinDataStore.updateDataAsync { coinDataStore ->
            Single.just(coinDataStore.toBuilder().setCoinBufferCount(count).build())
        }.map { it.coinBufferCount }
    }

    /**
     * distinctUntilChanged drops emissions caused by coin count changes that leave the buffer
     * count as it was.
     */
    override fun readFlowableBufferCoin(): Flowable<Int> {
        return stepCoinDataStore.data().map {
            it.coinBufferCount
        }.distinctUntilChanged()
    }

    /**
     * first() suspends until the store emits its current message, then stops collecting.
     */
    override suspend fun getLastPhoneCoinCollectedDateTime(): String {
        return phoneCoinCollectDataStore.data.first().lastPhoneCoinCollectedDateTime
    }

    override suspend fun setLastPhoneCoinCollectedDateTime(lastCollectedTime: String) {
        phoneCoinCollectDataStore.updateData {
            it.toBuilder()
                .setLastPhoneCoinCollectedDateTime(lastCollectedTime).build()
        }
    }

    /**
     * Returns 4 until a value has been stored under the key.
     */
    override fun getCoinCollectPreventTime(): Int {
        return sharedPreference.getInt(COIN_PREVENT_TIME_KEY, 4)
    }

    override fun setCoinCollectPreventTime(preventTime: Int) {
        val editor = sharedPreference.edit()
        editor.putInt(COIN_PREVENT_TIME_KEY, preventTime)
        // apply() writes to disk in the background, but later reads from this same
        // SharedPreferences instance see the new value at once.
        editor.apply()
    }
}
