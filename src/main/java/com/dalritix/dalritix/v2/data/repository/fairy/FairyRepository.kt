/*
 * Declares the fairy feature's data operations: a locally stored service-started flag, plus remote
 * fetches of cashback programs, a transaction, fairy cash and fairy logs. The suspend fetches
 * return a pair of result and ErrorResponse, while the Java variant reports through a
 * CallbackListener instead.
 */
package com.dalritix.dalritix.v2.data.repository.fairy

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.util.network.callback.CallbackListener

import kotlin.Pair

interface FairyRepository {
    fun isFairyServiceStarted(): Boolean
    fun putFairyServiceStarted(isStarted: Boolean)
    fun fetchCashbackProgramListForJava(callbackListener: CallbackListener<List<CashbackProgram>>)
    suspend fun fetchCashbackProgramList(): Pair<List<CashbackProgram>?, ErrorResponse?>
    suspend fun getTransaction(accessToken: String, transactionId: String): Pair<Transaction?, ErrorResponse?>
    suspend fun getFairyCash(accessToken: String): Pair<FairyCash?, ErrorResponse?>
    suspend fun getFairyLogs(accessToken: String): Pair<List<Transaction>?, ErrorResponse?>
}
