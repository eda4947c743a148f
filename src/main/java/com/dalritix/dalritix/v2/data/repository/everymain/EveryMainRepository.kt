/*
 * Declares the EveryMain data operations: suspend remote lookups for ad order, back-fill and
 * keyguard data, each returning a (value, ErrorResponse) pair, plus non-suspending local save,
 * load and timeout reads.
 */
package com.dalritix.dalritix.v2.data.repository.everymain

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainBackFill

interface EveryMainRepository {
    suspend fun getMediationAdOrderList(
        os: String,
        version: String
    ): Pair<List<EveryMainAdOrder>?, ErrorResponse?>

    suspend fun getBackFillList(): Pair<List<EveryMainBackFill>?, ErrorResponse?>

    suspend fun requestKeyguardStatus(
        accessToken: String?,
    ): Pair<Boolean?, ErrorResponse?>

    fun saveMediationAdOrderList(mediationAdOrderList: List<EveryMainAdOrder>)

    fun loadMediationAdOrderList(): List<EveryMainAdOrder>?

    fun getFullScreenAdTimeout(): Long
}
