/*
 * Forwards an integer lock screen status to the repository as it is, and returns the repository's
 * Single with its result.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Single

class UpdateLockScreenStatusUseCase(
    private val accountDataRepository: AccountRepository
) : (Int) -> Single<Boolean> {

    override fun invoke(status: Int): Single<Boolean> {
        return accountDataRepository.updateLockScreenStatus(status)
    }
}
