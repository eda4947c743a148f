/*
 * Declares local storage access for the mediation ad order list and the full-screen ad timeout
 * value.
 */
package com.dalritix.dalritix.v2.data.repository.everymain.local

import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder

interface EveryMainLocalDataSource {
    fun getMediationAdOrderList(): List<EveryMainAdOrder>
    fun putMediationAdOrderList(mediationAdOrderList: List<EveryMainAdOrder>)
    fun getFullScreenAdTimeout(): Long
}
