/*
 * Passes the repository's lock screen status stream through unchanged, so invoking it returns the
 * repository's Flowable directly.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Flowable

class ReadLockScreenStatusUseCase(
    private val accountDataRepository: AccountRepository
) : () -> Flowable<Boolean> {

    override fun invoke(): Flowable<Boolean> {
        return accountDataRepository.readLockScreenStatus()
    }
}
