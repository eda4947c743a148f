/*
 * Reads the stored referral code and replaces an empty one with a fixed placeholder.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.domain.repository.account.AccountRepository

import io.reactivex.Single

/**
 * 추천인코드 값을 읽어오는 유즈케이스입니다.
 */
class ReadAccountReferralUseCase(
    private val accountRepository: AccountRepository
) : () -> Single<String> {

    override fun invoke(): Single<String> {
        // The placeholder must stay equal to the string VerifyUserReferralCodeUseCase checks, or
        // an unset code stops accepting new ids.
        return accountRepository.readAccountReferralCode()
            .map { referralID ->
                if (referralID.isEmpty()) {
                    "WearableDefaultReferralId"
                } else {
                    referralID
                }
            }
    }
}
