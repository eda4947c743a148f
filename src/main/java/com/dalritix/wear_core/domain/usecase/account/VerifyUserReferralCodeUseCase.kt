/*
 * Compares an incoming referral code with the stored one and sends the outcome to a device node as
 * 1 or 0. Reading, saving and sending run in that order inside one Single chain.
 */
package com.dalritix.wear_core.domain.usecase.account

import com.dalritix.wear_core.base.util.intToByteArray
import com.dalritix.wear_core.domain.usecase.device.SendMessageUseCase
import com.dalritix.wear_core.domain.usecase.device.VerifyDeviceNodeUseCase

import io.reactivex.Single

/**
 * 전달받은 추천인코드가 저장된 추천인코드와 일치하는지 체크하고, 그 결과를 연결된 기기에 전달합니다.
 */
class VerifyUserReferralCodeUseCase(
    private val readUserReferralUseCase: ReadAccountReferralUseCase,
    private val updateUserReferralUseCase: UpdateAccountReferralUseCase,
    private val verifyDeviceNodeUseCase: VerifyDeviceNodeUseCase,
    private val sendMessageUseCase: SendMessageUseCase
) : (String) -> Single<Int> {

    override fun invoke(id: String): Single<Int> {
        return readUserReferralUseCase()
            .flatMap { referralID ->
                if (referralID == id || referralID == "WearableDefaultReferralId") {
                    // When the stored value is the placeholder, no code has been set yet, so any
                    // id is accepted. The result of the save then becomes the verdict.
                    updateUserReferralUseCase(id)
                } else {
                    Single.just(false)
                }
            }.flatMap { verifyReferralCode ->
                val data = intToByteArray(if (verifyReferralCode) {
                    1
                } else {
                    0
                })

                // blockingGet waits for the node inside the chain, on whichever thread runs this
                // flatMap.
                val node = verifyDeviceNodeUseCase().blockingGet()
                val id = node.id

                sendMessageUseCase(id, "/android-referral-error", data)
            }
    }

    companion object
}
