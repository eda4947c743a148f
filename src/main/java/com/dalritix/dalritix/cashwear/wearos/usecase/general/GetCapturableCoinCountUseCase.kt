/*
 * Computes how many coins can still be collected from the repository's total and already-harvested
 * step counts, with the total capped at the lock screen's harvest maximum.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.general

import com.dalritix.dalritix.lockscreen.LockScreenCenterFragment
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository

/** 수확 가능한 코인 개수 */
class GetCapturableCoinCountUseCase(private val wearOsRepository: WearOsRepository) :
    () -> Int {
    override fun invoke(): Int =
        calculateCoin(
            wearOsRepository.totalSteps,
            wearOsRepository.harvestedSteps,
        )

    private fun calculateCoin(
        totalSteps: Int,
        harvestCoin: Int,
    ): Int {
        // Coins are min(total, MAX_HARVEST_STEPS) / stepForCoin minus harvested / stepForCoin,
        // both using integer division, and 0 while the total is below one coin's worth. If
        // getStepForCoin() returned 100, a total of 1250 and 700 harvested would give 12 - 7 = 5.
        // The difference is not clamped at zero.
        val coin: Int =
            if (totalSteps / Utils.getStepForCoin() > 0 && totalSteps >= Utils.getStepForCoin()) {
                totalSteps.let {
                    if (it <= LockScreenCenterFragment.MAX_HARVEST_STEPS) {
                        val wearStep = it / Utils.getStepForCoin()
                        val harvestStep = harvestCoin / Utils.getStepForCoin()
                        wearStep - harvestStep
                    } else {
                        val wearStep = LockScreenCenterFragment.MAX_HARVEST_STEPS / Utils.getStepForCoin()
                        val harvestStep = harvestCoin / Utils.getStepForCoin()
                        wearStep - harvestStep
                    }
                }
            } else {
                0
            }
        return coin
    }
}
