/*
 * Exposes the repository's stream of phone pairing status as a callable use case, returning the
 * Flowable with no mapping or scheduler added.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Flowable

/**
 * 핸드폰과 페어링된 상태인지를 전달해주는 유즈케이스입니다.
 */
class ReadFlowableDeviceConnectStatusUseCase(
    private val accountDataRepository: AccountRepository
) : () -> Flowable<Boolean> {

    override fun invoke(): Flowable<Boolean> {
        return accountDataRepository.readFlowableDeviceConnectStatus()
    }
}
