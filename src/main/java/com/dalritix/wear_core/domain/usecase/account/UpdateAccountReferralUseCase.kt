/*
 * Stores a referral code through the repository unchanged. VerifyUserReferralCodeUseCase calls it
 * when the stored code matches or is still the placeholder.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Single

/**
 * 추천인코드값을 업데이트하는 유즈케이스입니다.
 */
class UpdateAccountReferralUseCase(
    private val accountRepository: AccountRepository
) : (String) -> Single<Boolean> {

    override fun invoke(referralCode: String): Single<Boolean> {
        return accountRepository.updateAccountReferralCode(referralCode)
    }
}
