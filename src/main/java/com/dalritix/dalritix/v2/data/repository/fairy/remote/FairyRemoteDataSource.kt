/*
 * Declares the remote fairy operations: the cashback program list by callback or by coroutine, and
 * token-authorised transaction, cash and log lookups.
 */
package com.dalritix.dalritix.v2.data.repository.fairy.remote

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.FairyCashResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.TransactionListResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.TransactionResponse
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.util.network.callback.CallbackListener

interface FairyRemoteDataSource {
	/**
	 * Callback variant for callers that cannot suspend; it delivers domain models instead of a
	 * response object.
	 */
	fun fetchCashbackProgramListForJava(callbackListener: CallbackListener<List<CashbackProgram>>)
	suspend fun fetchCashbackProgramList(): BaseResponse
	suspend fun getTransaction(accessToken: String, transactionId: String): TransactionResponse
	suspend fun getFairyCash(accessToken: String): FairyCashResponse
	/**
	 * Nullable, unlike the other lookups, so callers must handle a missing log list.
	 */
	suspend fun getFairyLogs(accessToken: String): TransactionListResponse?
}
