/*
 * Fetches fairy data from two sources: cashback programs through FairySDKHelper, and transaction,
 * cash and log lookups through a lazily created Retrofit FairyAPI. The cashback list is offered
 * both as a callback mapped to domain models and as a suspend call returning response objects. SDK
 * failures become errors carrying the error code's name and ordinal.
 */
package com.dalritix.dalritix.v2.data.repository.fairy.remote

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.fairy.FairyAPI
import com.dalritix.dalritix.v2.data.api.fairy.response.CashbackResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.FairyCashResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.TransactionListResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.TransactionResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.toResponse
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.data.model.fairy.cashback.toDomain
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.dalritix.util.network.api.API
import com.dalritix.util.network.callback.CallbackListener
import kotlinx.coroutines.suspendCancellableCoroutine

class FairyRemoteDataSourceImpl: FairyRemoteDataSource {
	/**
	 * Created lazily, so Retrofit is only touched when a transaction, cash or log call first runs.
	 */
	private val fairyApi: FairyAPI by lazy {
		API.getRetrofitV3().create(FairyAPI::class.java)
	}

	override fun fetchCashbackProgramListForJava(callbackListener: CallbackListener<List<CashbackProgram>>) {
		FairySDKHelper.fetchCashbackProgramList(
			onSuccess = { cashbackPrograms ->
				callbackListener.onSuccess(cashbackPrograms.map { it.toDomain() })
			},
			onFailure = { errorCode, message ->
				callbackListener.onError(com.dalritix.util.network.model.Error(errorCode.name, errorCode.ordinal.toString(), message))
			}
		)
	}

	/**
	 * Bridges the SDK callbacks into a coroutine. Success yields a CashbackResponse and failure
	 * yields a plain BaseResponse holding the error, so callers must check which one they got.
	 */
	override suspend fun fetchCashbackProgramList(): BaseResponse = suspendCancellableCoroutine { continuation ->
		FairySDKHelper.fetchCashbackProgramList(
			onSuccess = { cashbackPrograms ->
				val response = cashbackPrograms.map { it.toResponse() }
				continuation.resume(CashbackResponse(response)) {
					// Runs only if the coroutine was cancelled before the SDK answered; the result
					// is dropped and the cause is logged.
					CLog.e(it.message, it)
				}
			},
			onFailure = { errorCode, message ->
				continuation.resume(BaseResponse(ErrorResponse(errorCode.name, errorCode.ordinal, message))) {
					CLog.e(it.message, it)
				}
			}
		)
	}

	override suspend fun getTransaction(accessToken: String, transactionId: String): TransactionResponse {
		return fairyApi.getTransaction(accessToken, transactionId)
	}

	override suspend fun getFairyCash(accessToken: String): FairyCashResponse {
		return fairyApi.getFairyCash(accessToken)
	}

	override suspend fun getFairyLogs(accessToken: String): TransactionListResponse? {
		// A null API result returns null rather than an empty wrapper.
		val result = fairyApi.getFairyLogs(accessToken) ?: return null
		return TransactionListResponse(result)
	}
}
