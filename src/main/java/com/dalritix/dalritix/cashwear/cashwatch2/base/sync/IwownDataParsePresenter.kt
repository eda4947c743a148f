package com.dalritix.dalritix.cashwear.cashwatch2.base.sync

import android.content.Context
import com.dalritix.dalritix.v2.util.CLog

/**
 * Data that the watch SDK hands on for its type-1 link (the first band). The app syncs that band
 * through its own protocol (cashband.util.CashBandManager), so this only records what arrived.
 */
object IwownDataParsePresenter {

    @JvmStatic
    fun parseProtocolData(context: Context, dataType: Int, data: String) {
        CLog.d("IwownDataParsePresenter", "type-1 data $dataType: $data")
    }
}
