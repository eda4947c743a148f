/*
 * Stores account and status values in two protobuf RxDataStores, user data and status data. Reads
 * come in two kinds. A Flowable from data() emits again on every later change, which suits
 * observers. A Single comes from updateDataAsync with an unchanged builder copy, which emits the
 * stored value once. Writes replace single fields through a builder and map the saved result to
 * the caller's answer.
 */
package com.dalritix.wear_core.cache.repository

import androidx.datastore.rxjava2.RxDataStore
import com.dalritix.wear_core.CashPreferences
import com.dalritix.wear_core.Status
import com.dalritix.wear_core.data.source.account.CacheAccountDataSource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class AccountDataRepository(
    private val userDataStore: RxDataStore<CashPreferences.UserData>,
    private val statusDataStore: RxDataStore<Status.StatusCacheData>
) : CacheAccountDataSource {
    /**
     * The update rewrites an identical copy, so the Single gives the current code once instead of
     * a stream.
     */
    override fun readAccountReferralCode(): Single<String> {
        return userDataStore
            .updateDataAsync { dataStore -> Single.just(dataStore.toBuilder().build()) }
            .map { it.referralCode }
    }

    /**
     * Emits true when the saved code is non-empty, so storing an empty string emits false.
     */
    override fun updateAccountReferralCode(referralCode: String): Single<Boolean> {
        return userDataStore
            .updateDataAsync { dataStore ->
                Single.just(
                    dataStore.toBuilder()
                        .setReferralCode(referralCode)
                        .build()
                )
            }
            .map { !it.referralCode.isNullOrEmpty() }
    }

    /**
     * The stored field is an Int, and only 1 maps to true, so 0, 2 or any other value emits false.
     */
    override fun readLockScreenStatus(): Flowable<Boolean> {
        return statusDataStore.data().map {
            it.lockScreenStatus == 1
        }
    }

    /**
     * The result is read back from the saved message, so calling with type 2 stores 2 and emits
     * false.
     */
    override fun updateLockScreenStatus(type: Int): Single<Boolean> {
        return statusDataStore
            .updateDataAsync { dataStore ->
                Single.just(
                    dataStore.toBuilder()
                        .setLockScreenStatus(type)
                        .build()
                )
            }
            .map { it.lockScreenStatus == 1 }
    }

    override fun updateDeviceConnectStatus(isConnect: Boolean): Single<Boolean> {
        return statusDataStore.updateDataAsync { dataStore ->
            Single.just(
                dataStore.toBuilder()
                    .setDeviceConnectStatus(isConnect)
                    .build()
            )
        }.map { it.deviceConnectStatus }
    }

    /**
     * Emits on every later status change, including changes to unrelated fields such as the lock
     * screen value.
     */
    override fun readFlowableDeviceConnectStatus(): Flowable<Boolean> = statusDataStore.data().map {
        it.deviceConnectStatus
    }

    /**
     * Uses the same identity-update read as the referral code, which gives the flag once.
     */
    override fun readSingleDeviceConnectStatus(): Single<Boolean> {
        return statusDataStore.updateDataAsync { dataStore ->
            Single.just(dataStore.toBuilder().build())
        }.map { it.deviceConnectStatus }
    }

    /**
     * Both stores are reset to their protobuf default instances at the same time. The Completable
     * finishes only after both writes finish, and an error from either one ends it with that
     * error.
     */
    override fun clearAllAccountData(): Completable {
        return Completable.mergeArray(
            userDataStore.updateDataAsync {
                Single.just(
                    CashPreferences.UserData.getDefaultInstance()
                )
            }.ignoreElement(),
            statusDataStore.updateDataAsync {
                Single.just(
                    Status.StatusCacheData.getDefaultInstance()
                )
            }.ignoreElement()
        )
    }
}
