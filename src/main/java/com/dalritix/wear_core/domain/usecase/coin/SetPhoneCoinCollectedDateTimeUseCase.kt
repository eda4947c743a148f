/*
 * Suspends while the repository records the phone's last coin-collection date-time string, which
 * is passed through exactly as received.
 */
package com.dalritix.wear_core.domain.usecase.coin

import com.dalritix.wear_core.domain.repository.coin.CoinRepository

class SetPhoneCoinCollectedDateTimeUseCase(private val coinRepository: CoinRepository) : suspend (String) -> Unit {

    override suspend fun invoke(phoneCoinCollectedDateTime: String) =
        coinRepository.setLastPhoneCoinCollectedDateTime(phoneCoinCollectedDateTime)

}
