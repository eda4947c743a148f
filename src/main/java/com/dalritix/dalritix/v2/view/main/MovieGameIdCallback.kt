/*
 * Stores each successful callback's body string in SSP under key MOVI_GAME_ID.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener

class MovieGameIdCallback : CallbackListener<String>() {
    override fun onSuccess(body: String) {
        SSP.edit().put("MOVI_GAME_ID", body).apply()
    }
}
