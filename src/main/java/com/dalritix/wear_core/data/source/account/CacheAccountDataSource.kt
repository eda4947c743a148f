/*
 * Declares the cache-side account operations that the account repository forwards to, using Single
 * for one-shot reads and updates, Flowable for status streams and Completable for clearing.
 */
package com.dalritix.wear_core.data.source.account

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface CacheAccountDataSource {
    fun readAccountReferralCode(): Single<String>
    fun updateAccountReferralCode(referralCode: String): Single<Boolean>
    fun readLockScreenStatus(): Flowable<Boolean>
    fun updateLockScreenStatus(type: Int): Single<Boolean>
    fun readFlowableDeviceConnectStatus(): Flowable<Boolean>
    fun updateDeviceConnectStatus(isConnect: Boolean): Single<Boolean>
    fun readSingleDeviceConnectStatus(): Single<Boolean>
    fun clearAllAccountData(): Completable
}
