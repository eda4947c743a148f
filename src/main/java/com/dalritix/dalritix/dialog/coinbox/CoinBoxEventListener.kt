/*
 * Callbacks for showing the coin box ad, sub-ad and SSP dialogs, reporting visibility, and
 * dismissing.
 */
package com.dalritix.dalritix.dialog.coinbox

import java.util.Queue

interface CoinBoxEventListener {
    fun showCoinBoxAdDialog(sspList: Queue<String>, coinBoxIds: Array<String>)
    fun showCoinBoxSubAdDialog(coinBoxId: String)
    fun showCoinBoxSspDialog(sspList: Queue<String>, coinBoxId: String)
    fun onCoinBoxVisible()
    fun dismissCoinBoxDialog()
}
