/*
 * Returns a one-shot read of the phone pairing status straight from the repository, as the Single
 * counterpart of the Flowable use case.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Single

/**
 * 핸드폰과 페어링된 상태인지를 전달해주는 유즈케이스입니다.
 */
class ReadSingleDeviceConnectStatusUseCase(
    private val accountDataRepository: AccountRepository
) : () -> Single<Boolean> {

    override fun invoke(): Single<Boolean> {
        return accountDataRepository.readSingleDeviceConnectStatus()
    }
}
