package com.dalritix.wear_core.domain.repository.account

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * 유저 관련하여 상태 (페어링 완료, 추천인코드 입력)를 핸들링하는 DataRepository입니다.
 */
interface AccountRepository {
    /**
     * 워치의 apk 유저관련 데이터를 삭제합니다.
     */
    fun clearAllAccountData(): Completable

    /**
     * 핸드폰과 페어링된 상태인지에 대한 데이터를 받아옵니다.
     */
    fun readSingleDeviceConnectStatus(): Single<Boolean>

    /**
     * 핸드폰과 페어링된 상태인지에 대한 데이터를 받아옵니다. (실시간성)
     */
    fun readFlowableDeviceConnectStatus(): Flowable<Boolean>

    /**
     * 핸드폰과 페어링된 관련한 데이터를 업데이트합니다.
     */
    fun updateDeviceConnectStatus(isConnect: Boolean): Single<Boolean>

    /**
     * 사용자의 레퍼럴코드를 읽어옵니다.
     */
    fun readAccountReferralCode(): Single<String>

    /**
     * 사용자의 레퍼럴코드를 업데이트합니다.
     */
    fun updateAccountReferralCode(referralCode: String): Single<Boolean>

    /**
     * 잠금화면 상태를 읽어옵니다.
     */
    fun readLockScreenStatus(): Flowable<Boolean>

    /**
     * 잠금화면 상태를 업데이트합니다.
     */
    fun updateLockScreenStatus(type: Int): Single<Boolean>
}
