/*
 * Logs out by clearing account data and step data in parallel.
 */
package com.dalritix.wear_core.domain.usecase.logout

import com.dalritix.wear_core.domain.repository.account.AccountRepository
import com.dalritix.wear_core.domain.repository.step.StepRepository

import io.reactivex.Completable

class LogoutUseCase(
    private val accountRepository: AccountRepository,
    private val stepRepository: StepRepository
) : LogoutBaseUseCase {

    /**
     * mergeArray runs both clears at once; it completes when both complete and fails if either one
     * fails.
     */
    override fun invoke(): Completable =
        Completable.mergeArray(
            accountRepository.clearAllAccountData(),
            stepRepository.clearAllStepData()
        )
}
