/*
 * Maps the data layer's ShoppingLiveStatus onto three coarser states, which are returned as the
 * constant's name.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus

enum class ShoppingLiveSolutionLiveStatus {
    READY, ONAIR, END;

    companion object {
        fun getStatusStringByLiveStatus(liveStatus: ShoppingLiveStatus?): String? {
            // TEMPORARY counts as ONAIR and BLOCK counts as END, so STANDBY yields "READY". A null
            // or any other status yields null.
            return when (liveStatus) {
                ShoppingLiveStatus.NONE, ShoppingLiveStatus.STANDBY -> READY.toString()
                ShoppingLiveStatus.ONAIR, ShoppingLiveStatus.TEMPORARY -> ONAIR.toString()
                ShoppingLiveStatus.END, ShoppingLiveStatus.BLOCK -> END.toString()
                else -> null
            }
        }
    }
}
