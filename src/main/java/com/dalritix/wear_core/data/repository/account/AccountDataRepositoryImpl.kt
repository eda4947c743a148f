/*
 * Implements the account repository by forwarding every call unchanged to one cache account data
 * source, so the returned streams, their errors and their threading all come from that source. It
 * holds no state of its own. Referral code, lock screen status and device connection status each
 * have read and update calls, and clearAllAccountData is passed through the same way.
 */
package com.dalritix.wear_core.data.repository.account

import com.dalritix.wear_core.data.source.account.CacheAccountDataSource
import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class AccountDataRepositoryImpl(
    private val accountDataDataSource: CacheAccountDataSource
) : AccountRepository {
    override fun readAccountReferralCode(): Single<String> =
        accountDataDataSource.readAccountReferralCode()

    override fun updateAccountReferralCode(referralCode: String): Single<Boolean> =
        accountDataDataSource.updateAccountReferralCode(referralCode)

    override fun readLockScreenStatus(): Flowable<Boolean> = accountDataDataSource.readLockScreenStatus()

    override fun updateLockScreenStatus(type: Int): Single<Boolean> =
        accountDataDataSource.updateLockScreenStatus(type)

    /**
     * Connection status has two reads: this Flowable can emit many values over time, while
     * readSingleDeviceConnectStatus yields exactly one.
     */
    override fun readFlowableDeviceConnectStatus(): Flowable<Boolean> =
        accountDataDataSource.readFlowableDeviceConnectStatus()

    override fun updateDeviceConnectStatus(isConnect: Boolean): Single<Boolean> =
        accountDataDataSource.updateDeviceConnectStatus(isConnect)

    override fun readSingleDeviceConnectStatus(): Single<Boolean> =
        accountDataDataSource.readSingleDeviceConnectStatus()

    override fun clearAllAccountData(): Completable = accountDataDataSource.clearAllAccountData()
}
