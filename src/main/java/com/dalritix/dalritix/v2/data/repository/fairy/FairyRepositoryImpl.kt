/*
 * Combines a local data source for the service-started flag with a remote data source for network
 * fetches, and each repository instance creates its own pair. The flag calls and the Java callback
 * fetch pass straight through. Each suspend fetch takes the remote result and passes a mapping
 * lambda to remoteResult, which turns the body into a domain model and yields a pair of model and
 * ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.fairy

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.fairy.response.CashbackResponse
import com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash
import com.dalritix.dalritix.v2.data.model.fairy.cash.toFairyCash
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.data.model.fairy.cashback.toCashbackProgramList
import com.dalritix.dalritix.v2.data.model.fairy.transaction.Transaction
import com.dalritix.dalritix.v2.data.model.fairy.transaction.toTransaction
import com.dalritix.dalritix.v2.data.model.fairy.transaction.toTransactionList
import com.dalritix.dalritix.v2.data.repository.fairy.local.FairyLocalDataSource
import com.dalritix.dalritix.v2.data.repository.fairy.local.FairyLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.fairy.remote.FairyRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.fairy.remote.FairyRemoteDataSourceImpl
import com.dalritix.util.network.callback.CallbackListener

import kotlin.Pair

class FairyRepositoryImpl : FairyRepository {
    /**
     * Each instance owns its data sources; nothing here shares them between repository instances.
     */
    private val fairyLocalDataSource: FairyLocalDataSource = FairyLocalDataSourceImpl()
    private val fairyRemoteDataSource: FairyRemoteDataSource = FairyRemoteDataSourceImpl()

    override fun isFairyServiceStarted(): Boolean {
        return fairyLocalDataSource.isFairyServiceStarted()
    }

    override fun putFairyServiceStarted(isStarted: Boolean) {
        fairyLocalDataSource.putFairyServiceStarted(isStarted)
    }

    override fun fetchCashbackProgramListForJava(
        callbackListener: CallbackListener<List<CashbackProgram>>
    ) {
        // No remoteResult mapping happens here; the listener is already typed for
        // List<CashbackProgram>.
        fairyRemoteDataSource.fetchCashbackProgramListForJava(callbackListener)
    }

    override suspend fun fetchCashbackProgramList(): Pair<List<CashbackProgram>?, ErrorResponse?> {
        // The safe cast makes the mapper yield null when the body is not a CashbackResponse,
        // instead of throwing.
        return fairyRemoteDataSource.fetchCashbackProgramList()
            .remoteResult { (it as? CashbackResponse)?.toCashbackProgramList() }
    }

    override suspend fun getTransaction(
        accessToken: String,
        transactionId: String
    ): Pair<Transaction?, ErrorResponse?> {
        // The it?. call lets the mapper return null for a null body instead of throwing.
        return fairyRemoteDataSource.getTransaction(accessToken, transactionId)
            .remoteResult { it?.toTransaction() }
    }

    override suspend fun getFairyCash(accessToken: String): Pair<FairyCash?, ErrorResponse?> {
        return fairyRemoteDataSource.getFairyCash(accessToken)
            .remoteResult { it?.toFairyCash() }
    }

    override suspend fun getFairyLogs(accessToken: String): Pair<List<Transaction>?, ErrorResponse?> {
        // Maps the body to a list of Transaction with toTransactionList; a null body maps to null.
        return fairyRemoteDataSource.getFairyLogs(accessToken)
            .remoteResult { it?.toTransactionList() }
    }
}
