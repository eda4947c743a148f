/*
 * Writes the given phone pairing flag through the repository and returns the repository's
 * Single<Boolean> result without any transformation.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Single

/**
 * 핸드폰과 페어링된 상태인지를 업데이트 하는 유즈케이스입니다.
 */
class UpdateDeviceConnectStatusUseCase(
    private val accountDataRepository: AccountRepository
) : (Boolean) -> Single<Boolean> {

    override fun invoke(isConnect: Boolean): Single<Boolean> {
        return accountDataRepository.updateDeviceConnectStatus(isConnect)
    }
}
