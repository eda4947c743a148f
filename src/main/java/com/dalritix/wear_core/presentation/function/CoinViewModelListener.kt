/*
 * Declares coin view model callbacks, where only coinFragmentActivePush takes an argument, a coin
 * count.
 */
package com.dalritix.wear_core.presentation.function

interface CoinViewModelListener {
    fun onUiCoinSubscribe()
    fun onCoinFragmentActiveSubscribe()
    fun onCoinSubscribeEnd()
    fun onCoinCollect()
    fun coinFragmentActivePush(coinCount: Int)
}
